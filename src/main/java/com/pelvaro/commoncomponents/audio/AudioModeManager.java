/*
 * Routes call audio between earpiece, Bluetooth, wired headset and speaker through Android's
 * AudioManager. setup() requests the Bluetooth headset and A2DP profile proxies, registers a
 * receiver for adapter, profile, headset-plug and SCO broadcasts, and starts SCO. dispose() closes
 * the proxies, unregisters the receiver, returns the audio mode to normal and resets the active
 * mode to speaker, so it has to follow a setup(). The receiver turns each broadcast into a target
 * device and calls switchAudioRouting. That method sets mode, speakerphone and SCO, records the
 * active mode, turns proximity dimming on only for the earpiece, and emits events.
 */
package com.pelvaro.commoncomponents.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Parcelable;
import android.os.PowerManager;

import com.pelvaro.commoncomponents.api.EventSubscriber;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import java.util.List;

/**
 * This class manages the audio routing between earpiece, Bluetooth, wired
 * headset and speaker.
 */
public class AudioModeManager extends EventSubscriber {

    /**
     * Tag given to the proximity wake lock.
     */
    public static final String PROXIMITY_TAG = "DalvaLixProximity";
    /**
     * Static, so it is shared by every instance and holds the context of the most recently
     * constructed one.
     */
    private static Context _context;
    /**
     * Event names triggered on the emitter; both events carry the device type value as their
     * argument.
     */
    public static final String onAudioRoutingSwitched = "onAudioRoutingSwitched";
    public static final String onAudioModeChanged = "onAudioModeChanged";
    /**
     * Extra key and values read from ACTION_HEADSET_PLUG broadcasts in the receiver.
     */
    public static final String EXTRA_WIRED_HEADSET_STATE = "state";
    public static final int WIRED_HEADSET_STATE_PLUGGED = 1;
    public static final int WIRED_HEADSET_STATE_UNPLUGGED = 0;

    private AudioManager _audioManager;
    // audio modes: 1 = earpiece, 2 = Bluetooth, 4 = wired headset, 8 = speaker
    private int _activeAudioMode = 8;
    /**
     * Filled in asynchronously by _bluetoothProfileListener after setup(), and cleared on service
     * disconnect or in dispose().
     */
    BluetoothHeadset _bluetoothHeadset;
    BluetoothA2dp _bluetoothA2dp;
    private BluetoothAdapter _bluetoothAdapter;
    private IntentFilter _intentFilter;
    /**
     * Set from EXTRA_DEVICE on a profile STATE_CONNECTED broadcast; null before that and after a
     * disconnect or dispose().
     */
    private String _connectedBluetoothDeviceName;

    private PowerManager.WakeLock _proximityWakeLock;
    /**
     * Wake-lock level passed to newWakeLock in enableProximityDimming.
     */
    public int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 0x00000020;

    public AudioModeManager(Context context) {
        super();
        // _emitter comes from EventSubscriber; it is created here so routing and mode changes have
        // an emitter to trigger on.
        _emitter = new EventEmitter();
        _context = context;
        _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
    }

    protected AudioModeManager(Context context, AudioManager audioManager, BluetoothAdapter bluetoothAdapter,
                    IntentFilter intentFilter, BluetoothHeadset bluetoothHeadset, BluetoothA2dp a2dp) {
        // Runs the public constructor first, then replaces its AudioManager and stores the
        // injected adapter and filter, which getBluetoothAdapter and getIntentFilter prefer over
        // system defaults.
        this(context);
        _audioManager = audioManager;
        _bluetoothAdapter = bluetoothAdapter;
        _intentFilter = intentFilter;
        _bluetoothHeadset = bluetoothHeadset;
        _bluetoothA2dp = a2dp;
    }

    protected void setup() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            // getProfileProxy returns before the proxy is ready; until onServiceConnected runs,
            // isBluetoothConnected sees null proxies and reports false.
            bluetoothAdapter.getProfileProxy(_context, _bluetoothProfileListener,
                            BluetoothProfile.HEADSET);

            bluetoothAdapter.getProfileProxy(_context, _bluetoothProfileListener,
                            BluetoothProfile.A2DP);
        }
        // Uses the injected filter if there is one, else a fresh one, and adds the five actions
        // the receiver handles.
        IntentFilter intentFilter = getIntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // ACTION_HEADSET_PLUG is sticky, so registering delivers the current plug state at once;
        // the receiver handles that initial broadcast separately.
        _context.registerReceiver(_btConnectionReceiver, intentFilter);
        startBluetoothSco();
    }

    protected void dispose() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            // Closes the proxies opened in setup(); the fields themselves are nulled further down.
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, _bluetoothHeadset);
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, _bluetoothA2dp);
        }
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        _context.unregisterReceiver(_btConnectionReceiver);
        // Leaves the communication mode that every routing case in switchAudioRouting sets.
        _audioManager.setMode(AudioManager.MODE_NORMAL);
        stopBluetoothSco();
        _bluetoothHeadset = null;
        _bluetoothA2dp = null;
        _connectedBluetoothDeviceName = null;
        // Back to speaker, the same value the field starts with.
        _activeAudioMode = 8;
    }

    public boolean isWiredHeadsetOn() {
        return _audioManager.isWiredHeadsetOn();
    }

    /**
     * Turn Wired off if bluetooth is connected to headset. If bluetooth is not
     * connected to headset use wired if exists or spaker.
     */
    private synchronized void onBluetoothConnectionChanged() {

        boolean isBluetoothConnected = isBluetoothConnected();

        boolean isWiredHeadsetOn = isWiredHeadsetOn();
        // Priority is Bluetooth, then wired headset, then speaker. For example, Bluetooth off with
        // a wired headset plugged in gives 4. Earpiece is never chosen here.
        int audioDeviceType = (isBluetoothConnected) ? 2
                        : (isWiredHeadsetOn)
                                        ? 4 : 8;

        switchAudioRouting(audioDeviceType);
    }

    private synchronized void setWiredHeadsetPluggedIn(boolean isPlugged) {
        /*
         * If there is an active BT call. We should not swith to wired when user
         * plugs the wired headset.
         */
        if (_activeAudioMode != 2) {
            // Example: in mode 8, plugging in gives 4; in mode 4, unplugging gives 8.
            int audioMode = isPlugged ? 4 : 8;
            switchAudioRouting(audioMode);
        }
    }

    public boolean isHeadsetOrBluetoothOn() {
        return _audioManager.isWiredHeadsetOn() || isBluetoothConnected();
    }

    private void startBluetoothSco() {
        // SCO starts only if the device supports it outside a phone call; a failing start is
        // printed and otherwise ignored.
        if (_audioManager.isBluetoothScoAvailableOffCall()) {
            _audioManager.setBluetoothScoOn(true);
            try {
                _audioManager.startBluetoothSco();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public void stopBluetoothSco() {
        // Runs unconditionally, even when SCO was never started.
        _audioManager.setBluetoothScoOn(false);
        _audioManager.stopBluetoothSco();
    }

    public synchronized boolean isBluetoothConnected() {

        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();

        // A missing or disabled adapter counts as not connected, even if proxies are held.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled())
            return false;
        if (_bluetoothHeadset != null) {

            // The headset profile is checked first; any connected device on it is enough.
            List<BluetoothDevice> connectedDevices = _bluetoothHeadset.getConnectedDevices();

            if (!connectedDevices.isEmpty()) {
                return true;
            }
        }

        // Falls back to A2DP, which counts only when its proxy exists and lists at least one
        // device.
        return _bluetoothA2dp != null && !_bluetoothA2dp.getConnectedDevices().isEmpty();
    }

    protected synchronized void switchAudioRouting(int audioDeviceType) {

        // Every valid case sets communication mode; they differ only in speakerphone (on only for
        // 8) and SCO (started only for 2).
        switch (audioDeviceType) {
            case 2:
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(false);
                startBluetoothSco();
                break;

            case 1:
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(false);
                stopBluetoothSco();
                break;

            case 4:
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(false);
                stopBluetoothSco();
                break;

            case 8:
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                _audioManager.setSpeakerphoneOn(true);
                stopBluetoothSco();
                break;

            // Unknown values return before any state change or event.
            default:
                // do nothing
                return;
        }
        // Order matters for listeners: onAudioModeChanged fires inside setActiveAudioMode,
        // proximity dimming then reads the new mode, and onAudioRoutingSwitched fires last.
        setActiveAudioMode(audioDeviceType);
        applyAudioModeProximityDimming();

        _emitter.trigger(onAudioRoutingSwitched, audioDeviceType);
    }

    public synchronized int getActiveAudioMode() {
        return _activeAudioMode;
    }

    protected synchronized String getAudioDeviceType() {
        switch (_activeAudioMode) {
            case 2:

                // Reports A2DP whenever an A2DP proxy is held, else Bluetooth; it does not check
                // which profile actually carries the audio.
                return _bluetoothA2dp == null ? "Bluetooth" : "A2DP";

            case 1:

                return "EarPiece";

            case 4:

                return "WiredHeadSet";

            case 8:
            // Any unknown mode value is reported as Speaker.
            default:

                return "Speaker";
        }
    }

    protected synchronized void setActiveAudioMode(int activeAudioMode) {
        _activeAudioMode = activeAudioMode;
        // Fires even when the mode is unchanged.
        _emitter.trigger(onAudioModeChanged, _activeAudioMode);
    }

    BroadcastReceiver _btConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first switch maps the action string to a small code; unhandled actions keep -1
            // and match no case below.
            int action = -1;
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    action = 0;
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    action = 1;
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    action = 2;
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    action = 3;
                    break;
                case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                    action = 4;
                    break;
            }
            switch (action) {
                case 0:
                    int btState = intent.getIntExtra(
                                    BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (btState) {
                        // Only the final on and off states re-evaluate routing; the turning-on and
                        // turning-off states are ignored.
                        case BluetoothAdapter.STATE_OFF:
                        case BluetoothAdapter.STATE_ON: {
                            onBluetoothConnectionChanged();
                        }
                    }
                    break;
                case 1:
                case 2:
                    // Shared by headset and A2DP broadcasts; a missing extra reads as 0.
                    int bluetoothState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);

                    switch (bluetoothState) {
                        case BluetoothProfile.STATE_DISCONNECTED:
                            // Routing is re-evaluated first, then the stored device name is
                            // cleared.
                            onBluetoothConnectionChanged();
                            _connectedBluetoothDeviceName = null;
                            break;
                        case BluetoothProfile.STATE_CONNECTED:
                            onBluetoothConnectionChanged();

                            Parcelable btDeviceParcel = intent
                                            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            BluetoothDevice btDevice = (BluetoothDevice) btDeviceParcel;
                            // Records the name of the broadcast's device for
                            // getBluetoothDeviceName.
                            _connectedBluetoothDeviceName = btDevice.getName();
                            break;
                    }
                    break;
                case 3:
                    int state = intent.getIntExtra(EXTRA_WIRED_HEADSET_STATE, 0);
                    switch (state) {
                        case WIRED_HEADSET_STATE_UNPLUGGED:
                            // The initial sticky broadcast delivered on registration sets routing
                            // directly, bypassing the Bluetooth check in setWiredHeadsetPluggedIn;
                            // later plug events go through that check.
                            if (isInitialStickyBroadcast())
                                switchAudioRouting(8);
                            else
                                setWiredHeadsetPluggedIn(false);
                            break;
                        case WIRED_HEADSET_STATE_PLUGGED:
                            if (isInitialStickyBroadcast())
                                switchAudioRouting(4);
                            else
                                setWiredHeadsetPluggedIn(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    // SCO state updates re-evaluate routing, except the sticky copy replayed at
                    // registration.
                    if (!isInitialStickyBroadcast())
                        onBluetoothConnectionChanged();
                    break;
            }
        }
    };

    public void applyAudioModeProximityDimming() {
        // Only earpiece mode (1) turns the screen off by proximity; every other mode releases the
        // lock.
        if (getActiveAudioMode() == 1) {
            enableProximityDimming();
        } else {
            disableProximityDimming();
        }
    }

    private synchronized void enableProximityDimming() {
        PowerManager powerManager = (PowerManager) _context
                        .getSystemService(Context.POWER_SERVICE);
        // A new wake lock is created and acquired on each call.
        _proximityWakeLock = powerManager.newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                        PROXIMITY_TAG);
        _proximityWakeLock.acquire();
    }

    public synchronized void disableProximityDimming() {
        // Releases only a held lock and clears the field either way, so it can run when no lock
        // exists.
        if (_proximityWakeLock != null && _proximityWakeLock.isHeld()) {
            _proximityWakeLock.release();
        }
        _proximityWakeLock = null;
    }

    BluetoothProfile.ServiceListener _bluetoothProfileListener = new BluetoothProfile.ServiceListener() {

        String previousDevice;

        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            previousDevice = getAudioDeviceType();

            // Stores the proxy for the profile that connected; other profiles are ignored.
            if (profile == BluetoothProfile.HEADSET)
                _bluetoothHeadset = (BluetoothHeadset) proxy;
            else if (profile == BluetoothProfile.A2DP)
                _bluetoothA2dp = (BluetoothA2dp) proxy;

        }

        public void onServiceDisconnected(int profile) {

            // Clearing the proxy makes isBluetoothConnected skip that profile.
            if (profile == BluetoothProfile.HEADSET) {
                _bluetoothHeadset = null;
            } else if (profile == BluetoothProfile.A2DP) {
                _bluetoothA2dp = null;
            }

        }
    };

    public String getBluetoothDeviceName() {
        return _connectedBluetoothDeviceName;
    }

    private BluetoothAdapter getBluetoothAdapter() {
        // Falls back to the default adapter, which is null on devices without Bluetooth; callers
        // check for null.
        return _bluetoothAdapter == null ? BluetoothAdapter.getDefaultAdapter() : _bluetoothAdapter;
    }

    private IntentFilter getIntentFilter() {
        return _intentFilter == null ? new IntentFilter() : _intentFilter;
    }

    public EventEmitter getEmitter() {
        return _emitter;
    }
}
