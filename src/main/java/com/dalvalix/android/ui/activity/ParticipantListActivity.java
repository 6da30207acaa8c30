/*
 * Hosts the participant list fragment during a session and serves as its callback target. It
 * closes itself when the list is disabled or up navigation is chosen, shares the invitation text,
 * opens the name-editing dialogs and passes caller-name edits on to the participant delegate. Mute
 * changes reported by the fragment drive snackbars, with organizerMuted remembering an organizer
 * mute across recreation so that an "organizer unmuted" notice only follows an earlier organizer
 * mute. A StartCameraRequestedEvent on the Otto bus raises a snackbar whose action switches to
 * SessionActivity with camera preview and closes this screen.
 */
package com.dalvalix.android.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.commoncomponents.api.IAudio;
import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.StartCameraRequestedEvent;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SendInvitationSource;
import com.dalvalix.android.ui.api.ISessionUi;
import com.dalvalix.android.ui.api.ParticipantListActionListener;
import com.dalvalix.android.ui.fragment.ParticipantListFragment;
import com.dalvalix.android.ui.fragment.dialog.UnidentifiedCallerEditNameDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.android.ui.util.ShareUtils;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Subscribe;

/**
 * Activity to show the participant list during a session.
 */
public class ParticipantListActivity extends BaseSessionActivity implements ParticipantListActionListener, ISessionUi,
    UnidentifiedCallerEditNameDialogFragment.OnActionListener
{
    /**
     * Tag under which onCreate adds the list fragment to android.R.id.content.
     */
    private static final String TAG_PARTICIPANT_LIST = "TAG_PARTICIPANT_LIST";

    private static final String TAG_USER_INFO = "TAG_USER_INFO";

    private static final String TAG_EDIT_UNIDENTIFIED_CALLER_NAME = "TAG_EDIT_UNIDENTIFIED_CALLER_NAME";

    /**
     * Bundle key for organizerMuted, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_ORGANIZER_MUTED = "ORGANIZER_MUTED";

    /**
     * Set when an ORGANIZER_MUTED state is shown and cleared by the next SELF_MUTED or UNMUTED
     * state, so the unmute snackbar appears at most once per organizer mute.
     */
    private boolean organizerMuted;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment; on recreation the fragment manager restores the
        // earlier one, so just the saved mute flag is read back.
        if (savedInstanceState == null)
        {
            final FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(android.R.id.content, ParticipantListFragment.newInstance(),
                TAG_PARTICIPANT_LIST).commit();
        }
        else
        {
            organizerMuted = savedInstanceState.getBoolean(STATE_ORGANIZER_MUTED);
        }
    }

    /**
     * Left empty: nothing is taken from the session component in this override.
     */
    @Override
    public void inject(SessionComponent component)
    {
    }

    @Override
    public SessionComponent getSessionComponent()
    {
        // Hands out the session service's component instead of building one here.
        return sessionService.getSessionComponent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saved so the mute snackbar logic still knows about an organizer mute after recreation.
        outState.putBoolean(STATE_ORGANIZER_MUTED, organizerMuted);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onParticipantListDisabled()
    {
        // Disabling the list and choosing up navigation both pop the back stack and finish,
        // closing this screen.
        getFragmentManager().popBackStack();
        finish();
    }

    @Override
    public void onUpNavigationSelectedFromParticipantList()
    {
        getFragmentManager().popBackStack();
        finish();
    }

    @Override
    public void onSendInvitation()
    {
        // The text may not be available yet; TextUtils.isEmpty treats null and "" alike and sends
        // both to onMeetingInvitationTextUnavailable.
        String invitationText = sessionModel.getInvitationText();
        if (!TextUtils.isEmpty(invitationText))
        {
            ShareUtils.openShareOptions(ParticipantListActivity.this,
                sessionModel.getMeetingDetails().getSubject(), invitationText);
            // Telemetry is recorded only on the branch where the share options were actually
            // opened.
            sessionEventBuilder.onInvitationSent(SendInvitationSource.ParticipantList);
        }
        else
        {
            onMeetingInvitationTextUnavailable();
        }
    }

    @Override
    public void onMuteStateChanged(IAudio.MuteState state, View coordinatorLayout)
    {
        updateMuteStateSnackbar(state, coordinatorLayout);
    }

    @Override
    public void onEditUserInfoSelected(HomeScreenEventBuilder.EditActionSource source)
    {
        UserInfoDialogFragment.newInstance(source).show(getFragmentManager(), TAG_USER_INFO);
    }

    @Override
    public void onEditUnidentifiedCallerNameSelected(int pstnConnectionId)
    {
        UnidentifiedCallerEditNameDialogFragment.newInstance(pstnConnectionId).show(getFragmentManager(), TAG_EDIT_UNIDENTIFIED_CALLER_NAME);
    }

    @Override
    public void onUnidentifiedCallerNameUpdated(int pstnConnectionId, String name)
    {
        participantDelegate.updateUnidentifiedCallerName(pstnConnectionId, name);
    }

    /**
     * Tells the user sharing failed with a long toast, then calls the session delegate's
     * getInvitationText; nothing here retries the share, so the user must tap share again.
     */
    private void onMeetingInvitationTextUnavailable()
    {
        Toast.makeText(this, getString(R.string.failed_to_share), Toast.LENGTH_LONG).show();
        sessionDelegate.getInvitationText();
    }

    /**
     * Example: ORGANIZER_MUTED shows "organizer muted" and sets the flag; a following UNMUTED
     * shows "organizer unmuted" and clears it; a second UNMUTED shows nothing. SELF_MUTED with no
     * prior organizer mute shows nothing either.
     */
    private void updateMuteStateSnackbar(IAudio.MuteState state, View coordinatorLayout)
    {
        switch (state)
        {
            case ORGANIZER_MUTED:
                showSnackbar(getString(R.string.organizer_muted), coordinatorLayout);
                organizerMuted = true;
                break;
            case SELF_MUTED:
            case UNMUTED:
                if (organizerMuted)
                {
                    showSnackbar(getString(R.string.organizer_unmuted), coordinatorLayout);
                    organizerMuted = false;
                }
                break;

            // Any other state shows nothing and leaves the flag unchanged.
            default:
                break;
        }
    }

    /**
     * Short snackbar restyled with the session background color and black text, found through the
     * snackbar's own snackbar_text view.
     */
    private void showSnackbar(final String message, final View coordinatorLayout)
    {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT);

        View snackbarView = snackbar.getView();

        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);

        snackbarView.setBackgroundColor(getResources().getColor(R.color.session_snackbar_color));
        snackbarText.setTextColor(getResources().getColor(R.color.black));

        snackbar.show();
    }

    /**
     * Launches the list with a plain intent and no extras.
     */
    public static void start(final Context context)
    {
        context.startActivity(new Intent(context, ParticipantListActivity.class));
    }

    @Subscribe
    public void onShareCameraRequestedEvent(StartCameraRequestedEvent event)
    {
        // Prefers the content view as the snackbar anchor and falls back to the window's root view
        // when it is null.
        View coordinatorLayout = findViewById(android.R.id.content);
        if (coordinatorLayout == null)
        {
            coordinatorLayout = getWindow().getDecorView().getRootView();
        }

        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.start_camera_sharing_message_short), Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();

        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);

        snackbarView.setBackgroundColor(getResources().getColor(R.color.session_snackbar_color));
        snackbarText.setTextColor(getResources().getColor(R.color.black));
        snackbar.setAction(R.string.share, new View.OnClickListener()
        {
            // Inside this anonymous listener "this" is the listener, not the activity, so the
            // logged tag and message carry the listener's class name.
            @Override
            public void onClick(View v)
            {
                ((DalvaLixApp) getApplication()).getLogger().log(ILogger.Target.CrashReporter, Log.INFO, this.getClass().getSimpleName(), ">>> Starting Session Activity from " + this.getClass().getSimpleName() + " - onShareCameraRequestedEvent");
                SessionActivity.startWithCameraPreview(ParticipantListActivity.this);
                // Finishing after starting SessionActivity keeps the list from staying on the back
                // stack behind it.
                finish();
            }
        });
        snackbar.show();
    }
}
