// Stand-in for the Qualtrics digital survey SDK's survey screen (com.qualtrics.digital), which no
// registry here serves. It shows the survey address it was given ("targetURL") and loads nothing.
package com.qualtrics.digital;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class QualtricsSurveyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // Shows the address as plain text, unlike Qualtrics, whose survey screen loads it in a web
        // view.
        view.setText(getIntent().getStringExtra("targetURL"));
        setContentView(view);
    }
}
