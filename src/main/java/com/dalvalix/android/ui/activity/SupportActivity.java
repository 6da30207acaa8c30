/*
 * Fills a RecyclerView with FaqAdapter and acts as the adapter's own listener. Each adapter
 * callback becomes a supportEventBuilder call tagged with the SupportSource read from the
 * launching Intent, or a scroll, browser launch or dialog. Expanded entries survive recreation:
 * onSaveInstanceState stores their positions and onCreate passes them back into a new adapter. The
 * options menu sends feedback carrying the user's unique id, and the Up arrow simply finishes the
 * activity.
 */
package com.dalvalix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.ui.adapter.FaqAdapter;
import com.dalvalix.android.ui.fragment.dialog.SupportPhoneNumbersDialog;
import com.dalvalix.android.ui.util.FeedbackUtils;
import com.dalvalix.core.telemetry.IUserIdentityManager;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Help: the frequently asked questions, each of which can be rated, and the ways to contact
 * support (phone, forum, feedback mail).
 */
public class SupportActivity extends BaseActivity implements FaqAdapter.OnFaqResponseListener {

    /**
     * Key for the SupportSource extra. start writes this extra and onCreate reads it back, so both
     * must use this one constant.
     */
    private static final String EXTRA_SOURCE = "com.dalvalix.android.extra.SUPPORT_SOURCE";
    /**
     * Bundle key for the list of expanded FAQ positions, written in onSaveInstanceState and read
     * in onCreate.
     */
    private static final String STATE_EXPANDED_POSITIONS = "STATE_EXPANDED_POSITIONS";
    /**
     * Fragment tag used to find a phone numbers dialog that is already showing.
     */
    private static final String TAG_PHONE_NUMBERS = "TAG_SUPPORT_PHONE_NUMBERS";

    @Inject
    SupportEventBuilder supportEventBuilder;
    @Inject
    IUserIdentityManager userIdentityManager;

    /**
     * This is null when the activity is started by an Intent without EXTRA_SOURCE. The null is
     * then passed to every telemetry call below.
     */
    private SupportEventBuilder.SupportSource source;
    private RecyclerView faqList;
    private FaqAdapter faqAdapter;

    /**
     * SupportSource goes in as a Serializable extra, which is why onCreate reads it with
     * getSerializableExtra and a cast.
     */
    public static void start(Context context, SupportEventBuilder.SupportSource source) {
        Intent intent = new Intent(context, SupportActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * Fills supportEventBuilder and userIdentityManager from the application's component. Both are
     * null until this has run.
     */
    @Override
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        source = (SupportEventBuilder.SupportSource) getIntent().getSerializableExtra(EXTRA_SOURCE);

        // On a first launch savedInstanceState is null and the adapter gets null. After recreation
        // it gets the saved positions, for example [0, 3] when the first and fourth entries were
        // open.
        ArrayList<Integer> expandedPositions = savedInstanceState != null
                ? savedInstanceState.getIntegerArrayList(STATE_EXPANDED_POSITIONS) : null;
        faqAdapter = new FaqAdapter(this, expandedPositions, this);
        faqList = findViewById(R.id.support_faq_list);
        faqList.setLayoutManager(new LinearLayoutManager(this));
        faqList.setAdapter(faqAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's positions are copied into a new ArrayList, the type putIntegerArrayList
        // takes, whatever collection the adapter returns.
        outState.putIntegerArrayList(STATE_EXPANDED_POSITIONS, new ArrayList<>(faqAdapter.getExpandedFaqPositions()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_support, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_send_feedback) {
            // If sending throws ActivityNotFoundException, the user sees a short toast instead of
            // a crash. The menu event counts as handled either way.
            try {
                FeedbackUtils.sendFeedback(this, userIdentityManager.getUniqueId());
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollToPosition(int position) {
        faqList.smoothScrollToPosition(position);
    }

    @Override
    public void onForumSelected() {
        // The forum choice is logged before the browser is launched, so it is recorded even when
        // no app can open the link.
        supportEventBuilder.onContactForumSelected(source);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_forum_url))));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPhoneSelected() {
        supportEventBuilder.onContactPhoneSelected(source);
        // Showing is skipped when a dialog with this tag already exists, so a repeated tap does
        // not stack a second copy.
        if (getSupportFragmentManager().findFragmentByTag(TAG_PHONE_NUMBERS) == null) {
            SupportPhoneNumbersDialog.newInstance(source).show(getSupportFragmentManager(), TAG_PHONE_NUMBERS);
        }
    }

    @Override
    public void onFaqSelected(String title) {
        supportEventBuilder.onFaqSelected(source, title);
    }

    @Override
    public void onFaqResponse(String title, SupportEventBuilder.ButtonPressed response) {
        Configuration configuration = getResources().getConfiguration();
        // Only the first locale of the current configuration counts, and only its language code is
        // sent, for example "en" for en-US.
        Locale locale = configuration.getLocales().get(0);
        supportEventBuilder.onFaqResponseReceived(source, title, response, locale.getLanguage());
    }
}
