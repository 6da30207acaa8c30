/*
 * Shows a signed-out profile screen with a toolbar menu, sign-in, free-trial and account-info
 * controls, and a three-page swipeable onboarding carousel with dot indicators. onCreate wires the
 * listeners and fills the name and email fields from injected string preferences, using
 * placeholder strings when a stored value is empty. Horizontal swipes reach onTouchEvent, which
 * moves the flipper and, through flipperPosition, updates the indicators and logs the page viewed.
 * The free-trial path builds a sign-up URL from the package name, the AppsFlyer UID and an
 * advertising ID fetched through a callback. The screen closes itself on resume once the app state
 * reports a login, and it sends an onboarding event when destroyed.
 */
package com.dalvalix.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLibCore;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.android.util.GoogleAdvertisingIdUtils;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.IUserIdentityManager;

import javax.inject.Inject;

public class ProfilePlaceholderActivity extends BaseActivity implements View.OnClickListener, UserInfoDialogFragment.OnUserInfoActionTakenListener {

    /**
     * Fragment tag used both to look up an existing user-info dialog and to show a new one, so
     * only one dialog is added at a time.
     */
    private static final String TAG_USER_INFO = "TAG_USER_INFO";

    private TextView userName;
    private TextView userEmail;
    private ViewFlipper viewFlipper;
    /**
     * Index of the carousel page that onFlipperChanged maps to indicators. It starts at 0 to match
     * the first indicator enabled in onCreate, and it changes only on swipes that pass the edge
     * checks in onTouchEvent.
     */
    private int flipperPosition = 0;
    /**
     * X coordinate recorded on ACTION_DOWN and compared with the ACTION_UP coordinate to choose
     * the swipe direction.
     */
    private float lastX;
    private ImageView indicatorOne;
    private ImageView indicatorTwo;
    private ImageView indicatorThree;

    /**
     * The qualifier annotations tell apart the two StringPreference bindings, which share a type;
     * both are read in updateViews.
     */
    @Inject @Name
    StringPreference namePreference;
    @Inject @Email
    StringPreference emailPreference;
    @Inject
    HomeScreenEventBuilder homeScreenEventBuilder;
    @Inject
    IUserIdentityManager userIdentityManager;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Returns true for every click, so any item id, listed or not, is reported as handled.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = item -> {
        switch (item.getItemId()) {
            case R.id.action_about_app:
                AboutAppActivity.start(this);
                break;
            case R.id.action_edit_info:
                openUserInfoDialogFragment();
                break;
            case R.id.action_support:
                SupportActivity.start(this, SupportEventBuilder.SupportSource.ProfilePlaceholder);
                break;
        }
        return true;
    };

    /**
     * Up navigation goes to the parent activity that NavUtils resolves from this activity's
     * manifest entry.
     */
    private View.OnClickListener navigationOnClickListener =
            view -> NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));

    @Override
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProfilePlaceholderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_placeholder);
        final Toolbar toolbar = findViewById(R.id.logged_out_profile_toolbar);
        // The menu, overflow icon and listeners are set directly on this toolbar instead of
        // through an action bar.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
        toolbar.inflateMenu(R.menu.menu_profile_placeholder);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        toolbar.setNavigationOnClickListener(navigationOnClickListener);
        final TextView signIn = findViewById(R.id.sign_in_button);
        signIn.setOnClickListener(this);
        final Button freeTrial = findViewById(R.id.free_trial_button);
        freeTrial.setOnClickListener(this);
        final LinearLayout accountLayout = findViewById(R.id.account_info);
        accountLayout.setOnClickListener(this);
        viewFlipper = findViewById(R.id.onboarding_flipper);
        indicatorOne = findViewById(R.id.indicator_one);
        indicatorTwo = findViewById(R.id.indicator_two);
        indicatorThree = findViewById(R.id.indicator_three);
        // Only the first dot starts enabled, matching flipperPosition 0 and the flipper's first
        // child.
        indicatorOne.setEnabled(true);
        indicatorTwo.setEnabled(false);
        indicatorThree.setEnabled(false);
        userName = findViewById(R.id.account_name);
        userEmail = findViewById(R.id.account_email_address);
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, not only at creation, so a login completed while this
        // screen was in the background closes it.
        if (appStateModel.isLoggedIn())
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction, including the finish() calls in openLogin and onResume.
        homeScreenEventBuilder.sendOnboardingEvent();
    }

    private void updateViews() {
        userName = findViewById(R.id.account_name);
        // An empty stored value shows the placeholder string instead; for example, an empty name
        // displays account_name_placeholder.
        userName.setText(namePreference.get().isEmpty() ? getString(R.string.account_name_placeholder) : namePreference.get());
        userEmail = findViewById(R.id.account_email_address);
        userEmail.setText(emailPreference.get().isEmpty() ? getString(R.string.email_address_placeholder) : emailPreference.get());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.sign_in_button):
                openLogin();
                break;
            case (R.id.account_info):
                openUserInfoDialogFragment();
                break;
            case (R.id.free_trial_button):
                // Both telemetry calls run before the URL is opened, so the tap is recorded even
                // when no app can open the link.
                homeScreenEventBuilder.onStartFreeTrialClicked();
                analyticsManager.trackTapSignUpForTrials();
                openSignUpUrl();
                break;
        }
    }

    private void openSignUpUrl() {
        String bundleId = getPackageName();
        // The AppsFlyer UID is read at once, but the advertising ID arrives in a callback, and the
        // intent starts only inside that callback.
        String appsFlyerId = AppsFlyerLibCore.getInstance().getAppsFlyerUID(this);
        GoogleAdvertisingIdUtils.INSTANCE.getGoogleAdvertisingId(this, adId -> {
            try {
                // The package name, AppsFlyer UID and advertising ID fill the sign_up_url format
                // arguments in that order.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.sign_up_url, bundleId, appsFlyerId, adId))));
            } catch (ActivityNotFoundException e) {
                // When no activity can view the URL, a short toast is shown instead of letting
                // ActivityNotFoundException escape the callback.
                Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onUserInfoSaved(final String name, final String email,
                                final HomeScreenEventBuilder.EditActionSource source,
                                final boolean isNameChanged,
                                final boolean isEmailChanged) {
        // Runs when UserInfoDialogFragment reports a save; the changed flags come from the dialog
        // and go straight to telemetry.
        homeScreenEventBuilder.onEditInfo(source, isNameChanged, isEmailChanged);
        analyticsManager.trackEmailAndNameSet(!email.isEmpty());
        // The saved name is shown as given, while an empty email falls back to the email
        // placeholder, as it does in updateViews.
        userName.setText(name);
        userEmail.setText(email.isEmpty()
                ? getString(R.string.email_address_placeholder)
                : email);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A rightward drag (lastX < currentX) shows the previous page, and a leftward drag shows
        // the next one. Equal coordinates match neither branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = event.getX();
                if (lastX < currentX) {
                    // On the first page, a rightward swipe returns early and leaves
                    // flipperPosition unchanged. The last-page check below does the same for a
                    // leftward swipe.
                    if (viewFlipper.getDisplayedChild() == 0) return false;
                    // The position is updated before onFlipperChanged, so the indicators and the
                    // event describe the destination page. For example, a leftward swipe from page
                    // 0 sets position 1, enables indicatorTwo and logs page 2.
                    flipperPosition--;
                    onFlipperChanged();
                    viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
                    viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
                    viewFlipper.showPrevious();
                }
                if (lastX > currentX) {
                    if (viewFlipper.getDisplayedChild() == viewFlipper.getChildCount() - 1) return false;
                    flipperPosition++;
                    onFlipperChanged();
                    viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
                    viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
                    viewFlipper.showNext();
                }
                break;
        }
        // Returns false for every event, including swipes that changed the page.
        return false;
    }

    private void onFlipperChanged() {
        // Positions outside 0 to 2 match no case and leave the indicators unchanged.
        switch (flipperPosition) {
            case 0:
                indicatorOne.setEnabled(true);
                indicatorTwo.setEnabled(false);
                indicatorThree.setEnabled(false);
                // Page numbers sent to telemetry are one-based, that is position + 1.
                homeScreenEventBuilder.onOnboardingPageViewed(1);
                break;
            case 1:
                indicatorOne.setEnabled(false);
                indicatorTwo.setEnabled(true);
                indicatorThree.setEnabled(false);
                homeScreenEventBuilder.onOnboardingPageViewed(2);
                break;
            case 2:
                indicatorOne.setEnabled(false);
                indicatorTwo.setEnabled(false);
                indicatorThree.setEnabled(true);
                homeScreenEventBuilder.onOnboardingPageViewed(3);
                break;
        }
    }

    private void openUserInfoDialogFragment() {
        // If a dialog with this tag is already attached, nothing happens, so repeated taps on the
        // account row or the menu item add no second dialog.
        UserInfoDialogFragment fragment = (UserInfoDialogFragment) getFragmentManager().findFragmentByTag(TAG_USER_INFO);
        if (fragment == null) {
            // The source is OnboardingPage whether the dialog was opened from the account row or
            // from the toolbar menu.
            final HomeScreenEventBuilder.EditActionSource source = HomeScreenEventBuilder.EditActionSource.OnboardingPage;
            fragment = UserInfoDialogFragment.newInstance(source);
            fragment.show(getFragmentManager(), TAG_USER_INFO);
        }
    }

    private void openLogin() {
        LoginActivity.start(this);
        // Finishing here removes this screen, so going back from the login screen does not return
        // to it.
        finish();
    }
}
