/*
 * Carries whether the session is now being recorded; the constructor's recording argument sets
 * this flag.
 */
package com.dalvalix.android.event.session;

public class SessionRecordingChangedEvent {

    private boolean isRecording;

    public SessionRecordingChangedEvent(boolean recording) {
        this.isRecording = recording;
    }

    public boolean isRecording() {
        return isRecording;
    }
}
