/*
 * Shows the meeting audio panel, where the user can join by internet (VoIP), auto-dial a default
 * phone number, dial manually or disconnect, and shows the current audio state. A click first
 * shows a progress view, then calls the audio delegate, asks for the microphone permission, or
 * passes the choice to the host activity. The panel is rebuilt when an AudioStateChangedEvent
 * arrives and updateViews reads the audio model again. updateViews first runs in
 * onSessionServiceReady, and it sets audioInfo and defaultNumber, which the phone-number click
 * handlers read later. onAttach casts the host activity to the listener, permission-state and
 * statistics-window interfaces.
 */
package com.dalvalix.android.ui.fragment;

import static android.Manifest.permission.RECORD_AUDIO;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.R;
import com.dalvalix.android.data.IPermissionAppState;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.AudioDeviceChangedEvent;
import com.dalvalix.android.event.session.AudioStateChangedEvent;
import com.dalvalix.android.event.session.SessionRecordingChangedEvent;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.ui.util.LocaleUtils;
import com.dalvalix.android.ui.util.PhoneUtils;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class AudioFragment extends BaseSessionFeatureFragment {

	// main layout
	private static final int INDEX_CONTENT_AUDIO_SETTINGS = 0;
	private static final int INDEX_CONTENT_PROGRESS = 1;

	// duration of click where show statistics is triggered
	private static final int TIMER_THRESHOLD = 1000;

	/**
	 * These fields are set by inject(SessionComponent). The code reads them from
	 * onSessionServiceReady and from the click and event handlers.
	 */
	@Inject
	IAudioDelegate audioDelegate;

	@Inject
	IAudioModel audioModel;

	@Inject
	IAudioDeviceManager audioDeviceManager;

	@Inject
	MeetingDetails meetingDetails;


	@Inject
	INetworkUtils networkUtils;

	@Inject
	FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

	@Inject
	ISessionModel sessionModel;

	@Inject
	PermissionHelper permissionHelper;

	/**
	 * Set on each ACTION_DOWN on the status icon and compared on the next ACTION_UP.
	 */
	private long timer =  0;


	private ProgressBar progressCircle;
	private ImageView audioConnectionStateIcon;
	private TextView audioConnectionStateText;
	private TextView audioOptionTip;

	private SwitchCompat speakerSwitch;
	private View speakerSwitchLayout;

	// voip buttond
	private Button switchToVoip;
	// pstn buttons
	private View switchToPstnAuto;
	private View switchToPstnAutoLayout;
	private View switchToPstnManual;
	// disconnect button
	private View disconnectAudio;
	private ViewSwitcher mainLayoutSwitcher;

	/**
	 * Reassigned from meetingDetails at the start of every updateViews; it may be null, and then
	 * the access code and PIN fall back to empty and 0.
	 */
	private AudioInfo audioInfo;

	private TextView defaultDialNumberView;

	private TextView defaultDialNumberIcon;

	private OnAudioItemSelectedListener listener;

	/**
	 * Chosen by getDefaultNumber during updateViews; when it is null the auto-dial row is hidden.
	 */
	private PhoneNumber defaultNumber;

	private View sessionRecordingLayout;

	/**
	 * Set with listener and statisticsWindow in onAttach; holds the user's last audio choice while
	 * a permission request is pending.
	 */
	private IPermissionAppState permissionAppState;

	private IStatisticsWindow statisticsWindow;

	public static AudioFragment newInstance() {
		final AudioFragment fragment = new AudioFragment();
		// A retained fragment survives activity re-creation, so onAttach runs again for each new
		// activity and rebinds the three activity-backed fields.
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// If any of the three casts fails, a new ClassCastException is thrown whose message names
		// the activity class.
		try {
			listener = (OnAudioItemSelectedListener) activity;
			permissionAppState = (IPermissionAppState) activity;
			statisticsWindow=(IStatisticsWindow)activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.getClass().getSimpleName() + " does not implement either "
					+ OnAudioItemSelectedListener.class.getSimpleName() + " or "
					+ IPermissionAppState.class.getSimpleName());
		}
	}



	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_audio, container, false);

		progressCircle = view.findViewById(R.id.audio_progress_circle);
		audioConnectionStateIcon = view.findViewById(R.id.audio_connection_state_icon);
		// Must run after audioConnectionStateIcon is looked up, because it attaches the touch
		// listener to that view.
		setOnLongClickListener();
		audioConnectionStateText = view.findViewById(R.id.audio_connection_state_text);
		audioOptionTip = view.findViewById(R.id.audio_option_tip);
		mainLayoutSwitcher = view.findViewById(R.id.audio_settings_main_layout);

		sessionRecordingLayout = view.findViewById(R.id.session_recording_layout);

		speakerSwitchLayout = view.findViewById(R.id.speaker_switch_layout);
		speakerSwitch = view.findViewById(R.id.speaker_switch);

		switchToVoip = view.findViewById(R.id.audio_option_voip);
		switchToVoip.setOnClickListener(v -> switchToVoipClick());
		// The row layout is kept apart from its clickable auto_dial_view so that updateViews and
		// setUiToConnectedState can hide the whole row.
		switchToPstnAutoLayout=view.findViewById(R.id.audio_option_pstn_auto);
		switchToPstnAuto = view.findViewById(R.id.auto_dial_view);
		switchToPstnAuto.setOnClickListener(v -> switchToPstnAutoClick());
		switchToPstnManual = view.findViewById(R.id.audio_option_pstn_manual);
		switchToPstnManual.setOnClickListener(v -> switchToPstnManualClick());
		disconnectAudio = view.findViewById(R.id.audio_option_disconnect);
		disconnectAudio.setOnClickListener(v -> disconnetAudioClick());

		view.findViewById(R.id.view_more_phone_numbers).setOnClickListener(v -> onMorePhoneNumbersSelected());
		view.findViewById(R.id.edit_number_before_dial).setOnClickListener(v -> onEditPhoneNumberSelected());
		defaultDialNumberView = view.findViewById(R.id.default_phone_number_details);
		defaultDialNumberIcon = view.findViewById(R.id.default_phone_number_country_icon);

		return view;
	}

	@Override
	protected void onSessionServiceReady() {
		super.onSessionServiceReady();

		// First full population of the panel; until this runs, audioInfo and defaultNumber are
		// still null.
		updateViews();
	}

	@Override
	public void inject(final SessionComponent sessionComponent) {
		sessionComponent.inject(this);
	}

	/**
	 * Each click wrapper shows progress first. The handler it calls may hide progress again when a
	 * permission or network check stops the switch.
	 */
	private void switchToVoipClick() {
		showProgress();
		onSwitchToVoipSelected();
	}

	private void switchToPstnAutoClick() {
		showProgress();
		onDefaultPhoneNumberSelected();
	}

	private void switchToPstnManualClick() {
		showProgress();
		onSwitchToPstnManualSelected();
	}

	private void disconnetAudioClick() {
		showProgress();
		onDisconnectFromAudioSelected();
	}


	/**
	 * Sends a VOIP feature-use event and records the choice on the host. Only with RECORD_AUDIO
	 * granted does it start the switch; otherwise it hides progress and requests the permission
	 * with request code 2.
	 */
	private void onSwitchToVoipSelected() {
		permissionAppState.onVoipSelected();
		featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.AUDIO_CHANGE, FeatureUsePolarisEventBuilder.EventState.VOIP);

		if (permissionHelper.isPermissionGranted(RECORD_AUDIO)) {
			audioConnectionStateText.setText(R.string.connecting_to_audio);
			sessionEventBuilder.onAudioModeSwitchInitiated();
			audioDelegate.switchAudioToVoip();
		} else {
			hideProgress();
			permissionHelper.requestPermission(getActivity(), RECORD_AUDIO,
					2, false);
		}
	}

	/**
	 * Makes no permission check. It shows the disconnecting text while the delegate carries out
	 * the manual phone switch, and it reports NONE as the feature-use state.
	 */
	private void onSwitchToPstnManualSelected() {
		featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.AUDIO_CHANGE, FeatureUsePolarisEventBuilder.EventState.NONE );
		permissionAppState.onDisconnectSelected();
		sessionEventBuilder.onAudioModeSwitchInitiated();
		audioConnectionStateText.setText(R.string.disconnecting_from_audio);
		audioDelegate.switchAudioToPstnManually();
	}

	/**
	 * Same steps as the manual phone path, except it sends no audio-mode-switch event and calls
	 * disconnectAudio on the delegate.
	 */
	private void onDisconnectFromAudioSelected() {
		featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.AUDIO_CHANGE, FeatureUsePolarisEventBuilder.EventState.NONE );
		permissionAppState.onDisconnectSelected();
		audioConnectionStateText.setText(R.string.disconnecting_from_audio);
		audioDelegate.disconnectAudio();
	}

	/**
	 * Works in two independent parts. First, the delegate switch starts only when isNotDialedIn is
	 * false and RECORD_AUDIO is granted. Second, the dial string is always built from the display
	 * number, access code and PIN, and it is then used in one of three ways: with no cellular
	 * connection a toast appears and progress hides; with the permission granted the host dials
	 * it; otherwise the host stores it and the permission is requested.
	 */
	private void onDefaultPhoneNumberSelected() {
		featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.AUDIO_CHANGE, FeatureUsePolarisEventBuilder.EventState.PSTN );
		sessionEventBuilder.onPSTNDefaultNumberUsed();

		if (!audioModel.isNotDialedIn() && permissionHelper.isPermissionGranted(RECORD_AUDIO)) {
			showProgress();
			sessionEventBuilder.onAudioModeSwitchInitiated();
			audioDelegate.switchAudioToPstnAutomatically();
			audioConnectionStateText.setText(R.string.connecting_to_audio);
		}
		// These defaults are used when the meeting has no audio info, so the formatter gets an
		// empty access code and PIN 0.
		String accessCode = "";
		int pinCode = 0;

		if (audioInfo != null) {
			accessCode = audioInfo.getAccessCode();
			pinCode = audioInfo.getAudioPin();
		}

		final String number = PhoneUtils.formatPhoneNumberWithAccessCodeAndPin(defaultNumber.getDisplayNumber(), accessCode,
				pinCode);
		if (!networkUtils.hasCellularConnection()) {
			Toast.makeText(getActivity(), R.string.no_cellular_network, Toast.LENGTH_SHORT).show();
			hideProgress();
		} else if (permissionHelper.isPermissionGranted(RECORD_AUDIO)) {
			listener.onDefaultPhoneNumberSelected(number);
		} else {
			permissionAppState.onPstnSelected(number);
			permissionHelper.requestPermission(getActivity(), RECORD_AUDIO,
					2, false);
		}
	}

	private void onEditPhoneNumberSelected() {
		listener.onEditPhoneNumberSelected(defaultNumber);
	}

	private void onMorePhoneNumbersSelected() {
		listener.onMorePhoneNumbersSelected();
	}

	private PhoneNumber getDefaultNumber() {
		// updateViews assigns audioInfo just before this call; a meeting without audio has none.
		if (audioInfo == null) {
			return null;
		}
		// Without a phone number list there is no default, and the caller hides the auto-dial row.
		final List<PhoneNumber> list = audioInfo.getPhoneNumbersWithDetails();
		if (list == null) {
			return null;
		}
		PhoneNumber selected = null;
		// The loop does not stop at the first hit, so the last number whose country matches the
		// network country code, ignoring case, wins. For example, with [US, GB, US] and network
		// "us" the third entry is chosen; with network "fr" the fallback below picks the first;
		// with an empty list the result is null.
		for (final PhoneNumber phoneNumber : list) {
			if (phoneNumber.getCountry().equalsIgnoreCase(networkUtils.getNetworkCountryCode())) {
				selected = phoneNumber;
			}
		}
		return selected == null && !list.isEmpty() ? list.get(0) : selected;
	}

	/**
	 * The order matters: initOptions sets the baseline visibility for the audio type, and the code
	 * after it hides single buttons for the current state. CUSTOM and NONE return before the
	 * audio-state switch. Every path either hides progress or leaves it shown on purpose.
	 */
	private void updateViews() {
		audioInfo = meetingDetails.getAudioInfo();

		initOptions();

		defaultNumber = getDefaultNumber();

		if (defaultNumber != null) {
			// Format arguments, in order: display number, a toll-free tag with a leading space (or
			// empty), access code and PIN.
			defaultDialNumberView.setText(getString(R.string.default_pstn_number_details, defaultNumber.getDisplayNumber(),
					defaultNumber.isTollFree() ? " " + getString(R.string.toll_free_tag) : "", audioInfo.getAccessCode(),
					audioInfo.getAudioPin()));
			final String country = defaultNumber.getCountry();
			defaultDialNumberIcon.setText(LocaleUtils.countryCodeToFlag(country));
		} else {
			// Overrides the visibility initOptions may have set, because auto-dial needs a default
			// number.
			switchToPstnAutoLayout.setVisibility(View.GONE);
		}

		updateSpeakerphoneOption();
		updateRecordingIndicator(sessionModel.isSessionRecording());

		switch (audioModel.getAudioType()) {
			case VOIP_ONLY:
				audioOptionTip.setText(getString(R.string.voip_illustration_text));
				break;
			case PSTN_ONLY:
				audioOptionTip.setText(getString(R.string.pstn_illustration_text));
				break;
			case VOIP_AND_PSTN:
				audioOptionTip.setText(getString(R.string.voip_pstn_illustration_text));
				break;
			case CUSTOM:
				// The meeting's private message, when it is not empty, replaces the generic
				// custom-audio text.
				final String message = audioInfo.getPrivateMessage();
				final String cutomNotification;
				if (!TextUtils.isEmpty(message)) {
					cutomNotification = message;
				} else {
					cutomNotification = getString(R.string.custom_illustration_text);
				}
				audioOptionTip.setText(cutomNotification);
				audioConnectionStateText.setText(R.string.custom_audio_information);
				audioConnectionStateIcon.setImageResource(R.drawable.ic_disconnected);
				disconnectAudio.setVisibility(View.GONE);

				hideProgress();
				return;
			case NONE:
				audioConnectionStateIcon.setImageResource(R.drawable.ic_pstn_selected);
				audioConnectionStateText.setText(R.string.custom_audio_information);
				// The string resource is HTML with a support link; LinkMovementMethod makes that
				// link clickable in the TextView.
				audioOptionTip.setText(Html.fromHtml(getString(R.string.call_me_audio_mode_text,
						getString(R.string.call_me_support_link))));
				audioOptionTip.setMovementMethod(LinkMovementMethod.getInstance());
				hideProgress();
				return;
		}
		switch (audioModel.getAudioState()) {
			case CONNECTED:
				// A CONNECTED state during a pending switch is shown as connecting, so progress
				// stays up until the switch finishes and a later event clears it.
				if (audioModel.getSwitchAudioState() != IAudioModel.SwitchAudioState.NONE) {
					setUiToConnectingState();
					return;
				}
				setUiToConnectedState();
				break;
			case NOT_DIALED_IN:
				// While waiting for a phone dial-in, the manual phone option is hidden, and the
				// icon shows the waiting state.
				if (audioModel.getConnectionType() == IAudio.ConnectionType.PSTN) {
					audioConnectionStateText.setText(R.string.waiting_to_dial_in);
					audioConnectionStateIcon.setImageResource(R.drawable.ic_pstn_waiting);
					switchToPstnManual.setVisibility(View.GONE);
				}
				break;
			case DISCONNECTED:
			case ERROR_NO_AUDIO_FOCUS:
				audioConnectionStateText.setText(R.string.not_connected_to_audio);
				audioConnectionStateIcon.setImageResource(R.drawable.ic_disconnected);
				disconnectAudio.setVisibility(View.GONE);
				break;
			case ERROR_NO_NETWORK:
				audioConnectionStateText.setText(R.string.no_network_try_again);
				audioConnectionStateIcon.setImageResource(R.drawable.ic_disconnected);
				hideProgress();
				return;
			case CONNECTING:
				setUiToConnectingState();
				return;
			case RECONNECTING:
				audioConnectionStateText.setText(R.string.reconnecting_to_audio);
				showProgress();
				return;
			case DISCONNECTING:
				audioConnectionStateText.setText(R.string.disconnecting_from_audio);
				showProgress();
				return;
		}
		// Reached only from CONNECTED with no pending switch, NOT_DIALED_IN, DISCONNECTED and
		// ERROR_NO_AUDIO_FOCUS; those states go back to the option list.
		hideProgress();
	}

	/**
	 * Hides the option for the connection already in use. For VoIP, the ACI flag picks the icon
	 * and text variant. Any other connection type leaves the views as they are.
	 */
	private void setUiToConnectedState() {
		final IAudio.ConnectionType audioType = audioModel.getConnectionType();

		if (audioType == IAudio.ConnectionType.VOIP) {
			final boolean aciEnabled = audioModel.isACIEnabled();
			audioConnectionStateIcon.setImageResource(aciEnabled ? R.drawable.ic_voip_aci_selected : R.drawable.ic_voip_selected);
			audioConnectionStateText.setText(aciEnabled ? R.string.connected_to_internet_aci : R.string.connected_to_internet);
			switchToVoip.setVisibility(View.GONE);
		} else if (audioType == IAudio.ConnectionType.PSTN) {
			audioConnectionStateIcon.setImageResource(R.drawable.ic_pstn_selected);
			audioConnectionStateText.setText(R.string.connected_by_phone);
			switchToPstnAutoLayout.setVisibility(View.GONE);

		}
	}

	private void setOnLongClickListener(){
		// Returning true on ACTION_DOWN is what lets the view receive the matching ACTION_UP. On
		// release, only a press longer than TIMER_THRESHOLD opens the statistics window.
		audioConnectionStateIcon.setOnTouchListener((videConnectionStatusIcon, event) -> {
			if(event.getAction()== MotionEvent.ACTION_DOWN){
				timer= System.currentTimeMillis();
				return true;
			} else {
				if(event.getAction()== MotionEvent.ACTION_UP) {

					long currentTime =System.currentTimeMillis();
					if (currentTime-timer>TIMER_THRESHOLD) {
						statisticsWindow.showStatisticsWindow();
						return true;
					}
					return false;
				} else return false;
			}
		});
	}



	private void setUiToConnectingState() {
		audioConnectionStateText.setText(R.string.connecting_to_audio);
		showProgress();
	}

	/**
	 * INVISIBLE keeps the icon's layout space, so the spinner takes its place without shifting the
	 * status text.
	 */
	public void showProgress() {
		progressCircle.setVisibility(View.VISIBLE);
		audioConnectionStateIcon.setVisibility(View.INVISIBLE);
		mainLayoutSwitcher.setDisplayedChild(INDEX_CONTENT_PROGRESS);
	}

	public void hideProgress() {
		progressCircle.setVisibility(View.INVISIBLE);
		audioConnectionStateIcon.setVisibility(View.VISIBLE);
		mainLayoutSwitcher.setDisplayedChild(INDEX_CONTENT_AUDIO_SETTINGS);
	}

	/**
	 * Sets the baseline buttons for the meeting's audio type. CUSTOM and NONE hide all four
	 * options, and updateViews adds their own text.
	 */
	private void initOptions() {
		final AudioInfo.AudioType audioenabled = audioModel.getAudioType();

		switch (audioenabled) {
			case VOIP_ONLY:
				switchToVoip.setVisibility(View.VISIBLE);
				disconnectAudio.setVisibility(View.VISIBLE);
				switchToPstnAutoLayout.setVisibility(View.GONE);
				switchToPstnManual.setVisibility(View.GONE);
				break;
			case PSTN_ONLY:
				switchToPstnAutoLayout.setVisibility(View.VISIBLE);
				switchToPstnManual.setVisibility(View.VISIBLE);
				disconnectAudio.setVisibility(View.VISIBLE);
				switchToVoip.setVisibility(View.GONE);
				break;
			case VOIP_AND_PSTN:
				switchToVoip.setVisibility(View.VISIBLE);
				switchToPstnAutoLayout.setVisibility(View.VISIBLE);
				switchToPstnManual.setVisibility(View.VISIBLE);
				disconnectAudio.setVisibility(View.VISIBLE);
				break;
			case CUSTOM:// fall through
			case NONE:
				switchToVoip.setVisibility(View.GONE);
				switchToPstnAutoLayout.setVisibility(View.GONE);
				switchToPstnManual.setVisibility(View.GONE);
				disconnectAudio.setVisibility(View.GONE);
				break;
		}
	}

	private void updateRecordingIndicator(final boolean isRecording) {
		sessionRecordingLayout.setVisibility(isRecording ? View.VISIBLE : View.GONE);
	}

	/**
	 * Same view changes as setUiToConnectingState, made public so the host can show the connecting
	 * state for VoIP itself.
	 */
	public void setConnectingToVoip() {
		audioConnectionStateText.setText(R.string.connecting_to_audio);
		progressCircle.setVisibility(View.VISIBLE);
		audioConnectionStateIcon.setVisibility(View.INVISIBLE);
		mainLayoutSwitcher.setDisplayedChild(INDEX_CONTENT_PROGRESS);
	}

	public void updateSpeakerphoneOption() {
		// only show speakerphone switch when on voip
		if (audioModel.isConnectedToAudio(IAudio.ConnectionType.VOIP) && audioDeviceManager.canToggleSpeakerphone()) {
			speakerSwitchLayout.setVisibility(View.VISIBLE);
			// The listener is removed before setChecked so that syncing the switch to the device
			// state does not call onSpeakerphoneToggled; it is then attached again.
			speakerSwitch.setOnCheckedChangeListener(null);
			speakerSwitch.setChecked(audioDeviceManager.isSpeakerphoneOn());
			speakerSwitch.setOnCheckedChangeListener(speakerSwitchListener);
		} else {
			speakerSwitchLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes only user toggles to the device manager, because updateSpeakerphoneOption detaches it
	 * during programmatic updates.
	 */
	private final CompoundButton.OnCheckedChangeListener speakerSwitchListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			audioDeviceManager.onSpeakerphoneToggled(isChecked);
		}
	};

	@Subscribe
	public void onAudioStateChanged(final AudioStateChangedEvent event) {
		// Each audio state event rebuilds the whole panel from the models, not just the status
		// text.
		updateViews();
	}

	@Subscribe
	public void onAudioDeviceChanged(final AudioDeviceChangedEvent event) {
		// A device change can only affect the speakerphone switch, so only that part is refreshed.
		updateSpeakerphoneOption();
	}

	@Subscribe
	public void onSessionRecordingChangedEvent(final SessionRecordingChangedEvent event) {
		// Uses the event's flag; updateViews reads the same flag from sessionModel instead.
		updateRecordingIndicator(event.isRecording());
	}
	/**
	 * Host callbacks: dial the formatted default number string, edit the default number before
	 * dialing, or list more numbers.
	 */
	public interface OnAudioItemSelectedListener {
		void onDefaultPhoneNumberSelected(String phoneNumber);

		void onEditPhoneNumberSelected(PhoneNumber defaultPhoneNumber);

		void onMorePhoneNumbersSelected();
	}

	public interface IStatisticsWindow {
		/**
		 * The touch handler ignores the returned boolean.
		 */
		boolean showStatisticsWindow();
	}

	/**
	 * Replaces the window that onAttach took from the activity, until the next onAttach overwrites
	 * it again.
	 */
	public void setStatisticsWindow(IStatisticsWindow statisticsWindow) {
		this.statisticsWindow = statisticsWindow;
	}
}
