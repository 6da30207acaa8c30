/*
 * Keeps call audio routed among a wired headset, a Bluetooth headset and the speakerphone through
 * Android's AudioManager. setup asks for the Bluetooth headset profile, registers one receiver for
 * wired-plug, Bluetooth-connection and SCO-state broadcasts, then picks a first route in
 * initDevice; dispose sets the mode back to normal and unregisters the receiver. Receiver
 * callbacks and user toggles share three flags: the last known Bluetooth headset state, whether
 * SCO audio was last reported connected, and whether the user chose the speaker. Route changes
 * post an AudioDeviceChangedEvent carrying the current Bluetooth state and are reported to the
 * session event builder.
 */
package com.dalvalix.android.hardware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.dalvalix.android.event.session.AudioDeviceChangedEvent;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

public class AudioDeviceManager implements IAudioDeviceManager
{
	private static final String LOG_TAG = AudioDeviceManager.class.getSimpleName();
	/**
	 * Expected values of the wired-headset broadcast's integer state and microphone extras; a
	 * missing extra reads as unplugged or as having no microphone.
	 */
	static final int STATE_PLUGGED = 1;
	static final int STATE_UNPLUGGED = 0;
	static final int HAS_MIC = 1;
	static final int NO_MIC = 0;
	/**
	 * Delays in milliseconds before the posted SCO-start and speaker-on runnables run.
	 */
	static final int START_BLUETOOTH_SCO_DELAY_IN_MSEC = 100;
	static final int SET_SPEAKER_PHONE_ON_DELAY_IN_MSEC = 100;
	static final String EXTRA_WIRED_HEADSET_STATE = "state";
	static final String EXTRA_WIRED_HEADSET_HAS_MIC = "microphone";
	static final String EXTRA_WIRED_HEADSET_NAME = "name";

	private AudioManager audioManager;
	private boolean isScoAudioStateConnected = false; // Used to help avoid double cleanup
	private boolean isBluetoothHeadsetOn = false; // Used to help listen to Bluetooth events.
	private boolean isSpeakerPhoneEnabledByUser = false; // Set when the user toggles the speakerphone
	private Context context;
	private ILogger logger;
	private SessionEventBuilder sessionEventBuilder;
	private CrashReporterApi crashReporter;
	private Bus bus;

	public AudioDeviceManager(Context context,
				  Bus bus,
				  SessionEventBuilder sessionEventBuilder,
				  CrashReporterApi crashReporter,
				  ILogger logger) {
		this.context = context;
		this.bus = bus;
		this.sessionEventBuilder = sessionEventBuilder;
		this.crashReporter = crashReporter;
		this.logger = logger;
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void setup()
	{
		// For headset plugged and headset unplugged
		BluetoothAdapter mBluetoothAdapter = getDefaultBluetoothAdapter();
		// The profile proxy arrives later through bluetoothProfileListener, so the initDevice call
		// below can run before any headset is known.
		if(mBluetoothAdapter!=null && mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.getProfileProxy(context, bluetoothProfileListener, BluetoothProfile.HEADSET);
		}

		IntentFilter audioManagerFilter = new IntentFilter();
		audioManagerFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		audioManagerFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		audioManagerFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
		// ACTION_HEADSET_PLUG is sticky, so registering delivers the current plug state at once;
		// onReceive ignores that copy because initDevice reads the live state itself.
		context.registerReceiver(audioManagerReceiver, audioManagerFilter);

		initDevice();
	}
	// ***************************
	// Broadcast Receiver
	// ***************************
	BroadcastReceiver audioManagerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Don't act on this if it's just the sticky broadcast from receiving a sticky intent
			if (isInitialStickyBroadcast())
			{
				return;
			}

			switch (intent.getAction()) {
				case Intent.ACTION_HEADSET_PLUG:
					// Example: state 1 with microphone 0 gives plugged with no microphone; an
					// absent name extra is passed on as null.
					boolean isPlugged = intent.getIntExtra(EXTRA_WIRED_HEADSET_STATE, STATE_UNPLUGGED) == STATE_PLUGGED;
					boolean hasMic = intent.getIntExtra(EXTRA_WIRED_HEADSET_HAS_MIC, NO_MIC) == HAS_MIC;
					String externalHeadsetName = intent.getStringExtra(EXTRA_WIRED_HEADSET_NAME);
					onWiredHeadsetPlugged(isPlugged, externalHeadsetName, hasMic);
					break;
				case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
					// -1 matches neither handled SCO state, so a missing extra only posts a device
					// event.
					int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
					onScoAudioStateChanged(state);
					break;
				case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
					handleBluetoothHeadsetConnectionStateChanged(intent);
				default:
					break;
			}
		}

		/**
		 * Triggered by bluetooth headset events
		 * @param intent
		 */
		private void handleBluetoothHeadsetConnectionStateChanged(Intent intent) {
			int connectedState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
			// CONNECTING is skipped so only settled states reach the flag; since only CONNECTED
			// sets it, DISCONNECTING and DISCONNECTED both clear it.
			if (connectedState != BluetoothProfile.STATE_CONNECTING) {

				setBluetoothHeadsetOn(intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED);
				// Runs after the flag update, so a new connection can start SCO while a disconnect
				// returns early.
				startBluetoothScoWithDelayIfRequired();
				onBluetoothConnectionChanged(isBluetoothHeadsetOn(), (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
			}
		}

		private void startBluetoothScoWithDelayIfRequired() {
			// Returns when there is no headset, when the user chose the speaker, or when SCO is
			// already on, so an active SCO link is not started again.
			if ( !isBluetoothHeadsetOn || isSpeakerPhoneEnabledByUser ||
					audioManager.isBluetoothScoOn()) {
				return;
			}

			// Start SCO after a short delay rather than right away
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					audioManager.startBluetoothSco();
				}
			}, START_BLUETOOTH_SCO_DELAY_IN_MSEC);
		}
	};

	@Override
	public void dispose()
	{
		// The mode is reset first, before any unregistering.
		audioManager.setMode(AudioManager.MODE_NORMAL);

		try {
			context.unregisterReceiver(audioManagerReceiver);
			// SCO is stopped only when its last reported state was connected, so a stop is not
			// sent without an earlier connect.
			if (isScoAudioStateConnected)
				audioManager.stopBluetoothSco();
		} catch (IllegalArgumentException e) {
			// This means that BroadcastReceiver was already deregistered
			crashReporter.reportNonFatal(e);
		}
	}

	// ***************************
	// Package
	// ***************************
	BluetoothAdapter getDefaultBluetoothAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	// ***************************
	// AudioManager functionality
	// ***************************
	@Override
	public boolean canToggleSpeakerphone()
	{
		return hasEarpiece() ||
				isBluetoothConnected() ||
				isWiredHeadsetOn();
	}

	@Override
	public boolean isBluetoothConnected()
	{
		BluetoothAdapter mBluetoothAdapter = getDefaultBluetoothAdapter();
		// Needs the cached headset flag and an enabled adapter, so a flag left set after Bluetooth
		// is switched off reads as not connected.
		return (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && isBluetoothHeadsetOn());
	}

	@Override
	public boolean isWiredHeadsetOn()
	{
		return audioManager.isWiredHeadsetOn();
	}

	@Override
	public boolean isSpeakerphoneOn()
	{
		return audioManager.isSpeakerphoneOn();
	}

	private void enableSpeakerphone()
	{
		// SCO is stopped first so voice leaves the Bluetooth headset before the speaker is turned
		// on.
		if (audioManager.isBluetoothScoOn())
			audioManager.stopBluetoothSco();

		if (!isSpeakerphoneOn())
			audioManager.setSpeakerphoneOn(true);
	}

	private void disableSpeakerphone()
	{
		// With a wired headset or no Bluetooth, turning the speaker off sends audio to the wired
		// headset or earpiece; otherwise Bluetooth takes the audio by starting SCO if it is not
		// already on.
		if (isWiredHeadsetOn() || !isBluetoothConnected())
		{
			if (isSpeakerphoneOn())
				audioManager.setSpeakerphoneOn(false);
		}
		else if (!audioManager.isBluetoothScoOn())
		{
			audioManager.startBluetoothSco();
		}
	}

	@Override
	public void setSpeakerphoneOn(boolean on)
	{
		if (on)
			enableSpeakerphone();
		else
			disableSpeakerphone();
		// Posted after either branch, so listeners get the Bluetooth state after the route request
		// is made.
		bus.post(new AudioDeviceChangedEvent(isBluetoothConnected()));
	}

	@Override
	public void onSpeakerphoneToggled(boolean speakerOn)
	{
		logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "onSpeakerphoneToggled() - Speaker: " + speakerOn);
		// Stored before routing, so later Bluetooth connections do not start SCO over the user's
		// speaker choice.
		isSpeakerPhoneEnabledByUser = speakerOn;
		setSpeakerphoneOn(speakerOn);
		sessionEventBuilder.onSpeakerphoneToggled(speakerOn, isBluetoothConnected(), isWiredHeadsetOn());
	}

	@Override
	public boolean isDeviceMicrophoneMuted()
	{
		return audioManager.isMicrophoneMute();
	}


	// ***************************
	// Utility
	// ***************************
	private void initDevice()
	{
		// Communication mode stays set until dispose puts it back to normal.
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

		IAudioDeviceManager.AudioDevice currentDevice;
		// The branch order sets priority: wired headset, then Bluetooth, then speaker; for
		// example, a wired headset plugged in while Bluetooth is connected gives WiredHeadset, and
		// SCO is not started.
		if (isWiredHeadsetOn())
		{
			audioManager.setSpeakerphoneOn(false);
			currentDevice = IAudioDeviceManager.AudioDevice.WiredHeadset;
		}
		else if (isBluetoothConnected())
		{
			audioManager.startBluetoothSco();
			currentDevice = IAudioDeviceManager.AudioDevice.Bluetooth;
		}
		else
		{
			audioManager.setSpeakerphoneOn(true);
			currentDevice = IAudioDeviceManager.AudioDevice.Speakerphone;
		}

		sessionEventBuilder.setInitialAudioDevice(currentDevice);
		logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "initDevice(): " + currentDevice.toString());
	}

	private void onWiredHeadsetPlugged(boolean isPlugged, String externalHeadsetName, boolean hasMic)
	{
		logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "onWiredHeadsetPlugged() - WiredHeadSet: " + isPlugged + "; Bluetooth: " + isBluetoothConnected());

		if (isPlugged)
		{
			// With SCO on, only SCO is stopped here; the later SCO-disconnected broadcast posts
			// the device event and, because the wired headset is now on, leaves the speaker off.
			if (audioManager.isBluetoothScoOn())
			{
				audioManager.stopBluetoothSco();
			}
			else
			{
				if (audioManager.isSpeakerphoneOn())
				{
					audioManager.setSpeakerphoneOn(false);
					bus.post(new AudioDeviceChangedEvent(isBluetoothConnected()));
				}
			}
		}
		else
		{
			// Make sure we always have audio going out, it will not automatically go to speakerphone
			audioManager.setSpeakerphoneOn(true);
			bus.post(new AudioDeviceChangedEvent(isBluetoothConnected()));
		}

		sessionEventBuilder.onWiredHeadsetPlugged(isPlugged, externalHeadsetName, hasMic, isBluetoothConnected());
	}

	private void onBluetoothConnectionChanged(boolean isConnected, BluetoothDevice device)
	{
		logger.log(ILogger.Target.All, Log.INFO, LOG_TAG, "onBluetoothConnectionChanged() - Bluetooth: " + isConnected + "; WiredHeadSet: " + isWiredHeadsetOn());
		// Telemetry needs the device class, so it is skipped when the device or its class is
		// missing, but the bus event is still posted.
		if (device != null && device.getBluetoothClass() != null)
			sessionEventBuilder.onBluetoothConnected(
					isConnected,
					device.getName(),
					device.getBluetoothClass().getDeviceClass(),
					isWiredHeadsetOn());
		bus.post(new AudioDeviceChangedEvent(isBluetoothConnected()));
	}

	private void onScoAudioStateChanged(int state)
	{
		// Keeps the SCO routing flag in step with the reported link and records the connected
		// state for dispose.
		if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED)
		{
			isScoAudioStateConnected = true;
			if (!audioManager.isBluetoothScoOn())
			{
				audioManager.setBluetoothScoOn(true);
			}
		}
		else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
		{
			isScoAudioStateConnected = false;
			if (audioManager.isBluetoothScoOn())
			{
				audioManager.setBluetoothScoOn(false);
			}
			// When SCO drops with no wired headset and the speaker off, the speaker is turned on
			// after a short delay so audio keeps an output.
			if (!audioManager.isSpeakerphoneOn() && !isWiredHeadsetOn())
			{
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						audioManager.setSpeakerphoneOn(true);
					}
				}, SET_SPEAKER_PHONE_ON_DELAY_IN_MSEC);
			}
		}
		// Posted for every state, including states that change nothing else.
		bus.post(new AudioDeviceChangedEvent(isBluetoothConnected()));
	}

	// ***************************
	// Utility
	// ***************************
	private boolean hasEarpiece()
	{
		// The telephony feature is taken to mean the device has an earpiece.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	BluetoothProfile.ServiceListener bluetoothProfileListener = new BluetoothProfile.ServiceListener() {
		// Set once a connected headset is seen, so initDevice runs again only for the first
		// callback that finds one.
		private boolean mIsInitialized = false;

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			boolean hasDevices = !proxy.getConnectedDevices().isEmpty();
			if (profile == BluetoothProfile.HEADSET)
				setBluetoothHeadsetOn(hasDevices);

			// Checking if Bluetooth is already up, if so, then go ahead and start it
			if (!mIsInitialized && hasDevices)
			{
				// A headset found here after setup means initDevice first ran with the flag false
				// and chose wired or speaker; running it again lets Bluetooth take the audio.
				mIsInitialized = true;
				initDevice();
			}
			BluetoothAdapter mBluetoothAdapter = getDefaultBluetoothAdapter();
			// The proxy is closed after this one snapshot; later changes arrive through the
			// connection broadcast.
			if (mBluetoothAdapter != null)
				mBluetoothAdapter.closeProfileProxy(profile, proxy);
		}

		@Override
		public void onServiceDisconnected(int profile) {
			// Losing the profile service clears the flag, so isBluetoothConnected reads false.
			if (profile == BluetoothProfile.HEADSET)
				setBluetoothHeadsetOn(false);
		}
	};

	// ***************************
	// Getters & Setters
	// ***************************

	public boolean isBluetoothHeadsetOn() {
		return isBluetoothHeadsetOn;
	}

	private void setBluetoothHeadsetOn(boolean isBluetoothHeadsetOn) {
		this.isBluetoothHeadsetOn = isBluetoothHeadsetOn;
	}
}
