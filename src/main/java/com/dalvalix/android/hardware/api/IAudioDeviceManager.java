/*
 * Declares an audio device contract: microphone mute and active-route queries (speakerphone,
 * Bluetooth, wired headset), speakerphone switching, and setup and dispose calls.
 */
package com.dalvalix.android.hardware.api;

public interface IAudioDeviceManager {

    void setup();
    boolean isDeviceMicrophoneMuted();

    boolean isSpeakerphoneOn();
    boolean isBluetoothConnected();
    boolean isWiredHeadsetOn();

    void setSpeakerphoneOn(boolean isSpeakerPhoneOn);
    void onSpeakerphoneToggled(boolean isSpeakerPhoneOn);

    boolean canToggleSpeakerphone();
    void dispose();

    enum AudioDevice {
        Speakerphone,
        Bluetooth,
        WiredHeadset
    }

}
