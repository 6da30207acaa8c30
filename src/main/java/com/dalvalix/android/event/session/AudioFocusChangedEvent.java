/*
 * Carries the audio focus change value from IAudioDelegate.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.delegate.api.IAudioDelegate;

public class AudioFocusChangedEvent {
    /**
     * This field is package-private and not final, so code in the same package can read or replace
     * it without the getter.
     */
    IAudioDelegate.AudioFocusChange focusChange;

    public AudioFocusChangedEvent (IAudioDelegate.AudioFocusChange focusChange) {
        this.focusChange = focusChange;
    }

    public IAudioDelegate.AudioFocusChange getFocusChange() {
        return focusChange;
    }


}
