/*
 * Runs a pared-down session screen with a large mute toggle, an exit button and the name of
 * whoever is speaking. onCreate binds the views and click handlers, and the on-screen state is
 * filled in only when onSessionServiceReady calls updateViews, which shows the mute button, shows
 * or hides the tip per the injected flag, clears the speaker name and syncs the mute colors. Otto
 * bus events then refresh the mute state and the speaker name, and a posted runnable on the
 * container clears that name 3 seconds after the last speaker event. Leaving happens in two steps:
 * the exit button only asks the session delegate to exit, and the OnDrivingModeExitedEvent that
 * follows notifies the screen-viewing, video and telemetry parts, stops activity updates, logs and
 * starts SessionActivity.
 */
package com.dalvalix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.di.annotation.ShowDrivingModeTip;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent;
import com.dalvalix.android.event.session.AudioSpeakerChangedEvent;
import com.dalvalix.android.event.session.OnDrivingModeExitedEvent;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.logging.api.ILogger;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.ui.view.DrivingModeFloatingActionButton;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DrivingModeActivity extends BaseSessionActivity implements View.OnClickListener {

    private final static String LOG_TAG = DrivingModeActivity.class.getSimpleName();

    private DrivingModeFloatingActionButton muteButton;
    private TextView activeSpeakerTextView;
    private TextView whoIsTalkingTextView;
    private LinearLayout drivingModeContainer;

    @Inject
    IAudioDeviceManager audioDeviceManager;

    @ShowDrivingModeTip
    @Inject
    boolean showDrivingModeTip;

    @Inject
    ISessionDelegate sessionDelegate;

    @Inject
    IScreenViewingDelegate screenViewingDelegate;

    @Inject
    IVideoDelegate videoDelegate;

    /**
     * Passes the options Bundle to startActivity only when it is non-null; a null options value
     * takes the single-argument startActivity call instead.
     */
    public static void start(Context context, Bundle options) {
        Intent starter = new Intent(context, DrivingModeActivity.class);
        if (options != null) {
            context.startActivity(starter, options);
        } else {
            context.startActivity(starter);
        }
    }

    /**
     * Same as start(context, null), so the plain startActivity path is used.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The views found here are kept in fields because updateViews, onStop and the event handlers
     * use them later, so they must be bound before onSessionServiceReady runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_mode);

        drivingModeContainer = (LinearLayout) findViewById(R.id.driving_mode_container);

        muteButton = (DrivingModeFloatingActionButton) findViewById(R.id.mute_floating_button_driving_mode);
        activeSpeakerTextView = (TextView) findViewById(R.id.active_speaker_textview);
        whoIsTalkingTextView = (TextView) findViewById(R.id.who_is_talking_textview);

        Button exitDrivingModeButton = (Button) findViewById(R.id.exit_driving_mode_button);
        exitDrivingModeButton.setOnClickListener(this);

        // The floating button and its surrounding container share this activity as their listener,
        // so a tap on either one reaches toggleMuteButton.
        muteButton.setOnClickListener(this);

        LinearLayout muteContainer = (LinearLayout) findViewById(R.id.mute_container);
        muteContainer.setOnClickListener(this);
    }

    /**
     * View state is set here rather than in onCreate, and this is also where the mute button
     * hidden by onStop is made visible again.
     */
    @Override
    protected void onSessionServiceReady() {
        super.onSessionServiceReady();
        updateViews();
    }

    private void updateViews() {
        muteButton.setVisibility(View.VISIBLE);
        TextView tipForDrivingMode = (TextView) findViewById(R.id.tip_for_driving_mode);
        tipForDrivingMode.setVisibility(showDrivingModeTip ? View.VISIBLE : View.GONE);
        clearActiveSpeaker();
        updateMuteState();
    }

    @Override
    public void inject(SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    /**
     * Both mute ids fall through to the same toggle; the exit branch does not change screens
     * itself, since that waits for OnDrivingModeExitedEvent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mute_container:
            case R.id.mute_floating_button_driving_mode:
                toggleMuteButton();
                break;
            case R.id.exit_driving_mode_button:
                sessionDelegate.exitDrivingMode();
                break;
        }
    }

    @Subscribe
    public void onAudioMuteStateChanged(AudioMuteStateChangedEvent event) {
        updateMuteState();
    }

    /**
     * Listeners are told first and activity updates are unregistered before SessionActivity is
     * started, so this screen stops receiving session updates before it hands over.
     */
    @Subscribe
    public void onDrivingModeExited(OnDrivingModeExitedEvent onDrivingModeExitedEvent) {
        screenViewingDelegate.onDrivingModeExited();
        videoDelegate.onDrivingModeEnded();
        sessionEventBuilder.onExitDrivingMode();

        sessionService.unRegisterActivityUpdates();

        ((DalvaLixApp) getApplication()).getLogger().log(ILogger.Target.CrashReporter, Log.INFO, getClass().getSimpleName(),
                ">>> Starting Session Activity from " + getClass().getSimpleName() + " - onDrivingModeExited");
        SessionActivity.start(this);
    }

    /**
     * Cancelling the pending clear keeps the runnable from touching the text views after the
     * activity has stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        muteButton.setVisibility(View.GONE);
        drivingModeContainer.removeCallbacks(clearActiveSpeakerRunnable);
    }

    /**
     * Only the first id in the list is shown; an empty list leaves the current name and its clear
     * timer as they are.
     */
    @Subscribe
    public void onAudioSpeakerChangedEvent(AudioSpeakerChangedEvent event) {
        List<Integer> participantIds = event.getParticipantIds();
        if (!participantIds.isEmpty()) {
            int currentSpeakerParticipantId = participantIds.get(0);
            updateActiveSpeakerName(currentSpeakerParticipantId);
        }
    }

    /**
     * When audio is not connected nothing is toggled and the refresh below shows the DISABLED
     * state; on PSTN audio that is not unmuted while the device microphone is muted, a toast is
     * shown and the toggle still goes ahead.
     */
    protected void toggleMuteButton() {
        if (audioModel.isConnectedToAudio()) {
            if (audioModel.isConnectedToAudio(IAudio.ConnectionType.PSTN)
                    && audioModel.getMuteState() != IAudio.MuteState.UNMUTED
                    && audioDeviceManager.isDeviceMicrophoneMuted()) {
                Toast.makeText(this, getString(R.string.muted_in_dialer), Toast.LENGTH_SHORT).show();
            }
            audioDelegate.toggleMuteState();
        }
        // Refreshes straight away instead of waiting for AudioMuteStateChangedEvent, so the button
        // reflects the local call at once.
        updateMuteState();
    }

    /**
     * Kept as one instance so removeCallbacks can find and cancel the same runnable that
     * postDelayed queued.
     */
    private Runnable clearActiveSpeakerRunnable = new Runnable() {
        @Override
        public void run() {
            clearActiveSpeaker();
        }
    };

    private void clearActiveSpeaker() {
        activeSpeakerTextView.setText("");
        whoIsTalkingTextView.setText("");
    }

    /**
     * Maps audio state to button state and background: not connected gives DISABLED on gray,
     * UNMUTED gives ON on green, and every other mute state gives OFF on red.
     */
    public void updateMuteState() {
        DrivingModeFloatingActionButton.ToggleState muteState;
        if (!audioModel.isConnectedToAudio()) {
            muteState = DrivingModeFloatingActionButton.ToggleState.DISABLED;
            drivingModeContainer.setBackgroundColor(getResources().getColor(R.color.gray_floating_action_button));
        } else {
            if (audioModel.getMuteState() == IAudio.MuteState.UNMUTED) {
                muteState = DrivingModeFloatingActionButton.ToggleState.ON;
                drivingModeContainer.setBackgroundColor(getResources().getColor(R.color.green_floating_action_button));
            } else {
                muteState = DrivingModeFloatingActionButton.ToggleState.OFF;
                drivingModeContainer.setBackgroundColor(getResources().getColor(R.color.red_floating_action_button));
            }
        }
        muteButton.setState(muteState);
    }

    /**
     * An id with no participant data changes nothing; each known speaker restarts the 3-second
     * timer, so events at 0 s and 2 s clear the name at 5 s.
     */
    private void updateActiveSpeakerName(int currentSpeakerParticipantId) {
        ParticipantDetails speaker = participantModel.getParticipantDataById(currentSpeakerParticipantId);
        if (speaker != null) {
            whoIsTalkingTextView.setText(getString(R.string.who_is_talking));
            whoIsTalkingTextView.setVisibility(View.VISIBLE);
            activeSpeakerTextView.setText(speaker.getName());
            drivingModeContainer.removeCallbacks(clearActiveSpeakerRunnable);
            drivingModeContainer.postDelayed(clearActiveSpeakerRunnable, TimeUnit.SECONDS.toMillis(3));
        }
    }

    /**
     * Sends the whole task to the background instead of finishing, so the activity survives a back
     * press.
     */
    @Override
    public void onBackPressed() {
        super.moveTaskToBack(true);
    }
}
