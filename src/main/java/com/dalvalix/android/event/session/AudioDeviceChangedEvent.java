/*
 * Carries one flag, fixed at construction, that tells whether a Bluetooth audio device is
 * connected after an audio-device change.
 */
package com.dalvalix.android.event.session;

public class AudioDeviceChangedEvent {

    private final boolean isBluetoothConnected;

    public AudioDeviceChangedEvent(boolean isBluetoothConnected) {
        this.isBluetoothConnected = isBluetoothConnected;
    }

    public boolean isBluetoothConnected() {
        return isBluetoothConnected;
    }
}
