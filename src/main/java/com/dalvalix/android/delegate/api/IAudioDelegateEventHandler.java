/*
 * Contract for an object that attaches its event callbacks to a given IAudio instance.
 */
package com.dalvalix.android.delegate.api;

import com.pelvaro.commoncomponents.api.IAudio;

public interface IAudioDelegateEventHandler {
    void registerForAudioEvents(IAudio audio);
}
