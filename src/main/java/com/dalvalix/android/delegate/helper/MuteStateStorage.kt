/*
 * Remembers a mute choice and later replays it to an injected listener, then forgets it.
 * storeMuteState records the choice and restoreMuteState applies it through muteSelf. inject must
 * come first, or restore reaches no listener.
 */
package com.dalvalix.android.delegate.helper

import com.dalvalix.android.delegate.api.IAudioDelegateEventListener

class MuteStateStorage {
    private enum class MuteState {
        NOT_SET,
        MUTED,
        UNMUTED
    }

    private var audioDelegateEventListener: IAudioDelegateEventListener? = null
    private var muteState: MuteState = MuteState.NOT_SET

    fun inject(audioDelegateEventListener: IAudioDelegateEventListener) {
        this.audioDelegateEventListener = audioDelegateEventListener
    }

    fun storeMuteState(mute: Boolean) {
        muteState = if (mute) {
            MuteState.MUTED
        } else {
            MuteState.UNMUTED
        }
    }

    fun restoreMuteState() {
        when (muteState) {
            // With nothing stored, restore defaults to muting.
            MuteState.NOT_SET -> {
                audioDelegateEventListener?.muteSelf(true)
            }
            else -> {
                audioDelegateEventListener?.muteSelf(muteState == MuteState.MUTED)
            }
        }

        // Reset, so a second restore without a new store mutes again.
        muteState = MuteState.NOT_SET
    }
}
