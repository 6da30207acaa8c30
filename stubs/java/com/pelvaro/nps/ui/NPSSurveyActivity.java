// Stand-in for the meeting SDK maker's NPS survey screen (com.pelvaro.nps), which no registry
// here serves. It asks "how likely are you to recommend <product>" with a 0-10 score and an
// optional comment, and returns response_id, score and verbatim to the starting activity; backing
// out returns RESULT_CANCELED. Nothing is sent anywhere.
package com.pelvaro.nps.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.nps.controller.NPSController;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NPSSurveyActivity extends Activity {

    public static final String EXTRA_PRODUCT_NAME = "product_name";
    public static final String EXTRA_ENVIRONMENT = "environment";
    public static final String EXTRA_QUEUE_NAME = "queue_name";
    public static final String EXTRA_DATA = "data";

    public static void startForResult(String productName, NPSController.NPSEnvironment environment,
                                      String queueName, Map<String, String> data, int requestCode,
                                      Activity startingActivity) {
        Intent intent = new Intent(startingActivity, NPSSurveyActivity.class);
        intent.putExtra(EXTRA_PRODUCT_NAME, productName);
        intent.putExtra(EXTRA_ENVIRONMENT, environment.name());
        intent.putExtra(EXTRA_QUEUE_NAME, queueName);
        intent.putExtra(EXTRA_DATA, new HashMap<>(data));
        startingActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setText("How likely are you to recommend "
                + getIntent().getStringExtra(EXTRA_PRODUCT_NAME) + " to a friend or colleague?");
        layout.addView(question);
        final EditText verbatim = new EditText(this);
        LinearLayout scores = new LinearLayout(this);
        for (int score = 0; score <= 10; score++) {
            final int value = score;
            Button button = new Button(this);
            button.setText(String.valueOf(score));
            button.setOnClickListener(v -> answer(value, verbatim.getText().toString()));
            scores.addView(button);
        }
        layout.addView(scores);
        layout.addView(verbatim);
        setContentView(layout);
    }

    private void answer(int score, String comment) {
        Intent result = new Intent();
        result.putExtra("response_id", UUID.randomUUID().toString());
        result.putExtra("score", score);
        result.putExtra("verbatim", comment);
        setResult(RESULT_OK, result);
        finish();
    }
}
