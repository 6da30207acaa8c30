/*
 * Implements the outgoing call interface with every operation empty, so calling any of them, in
 * any order, has no effect; the context argument is not kept.
 */
package com.dalvalix.android.telephony

import android.content.Context
import com.dalvalix.android.delegate.api.IAudioDelegate
import com.dalvalix.android.telephony.api.IOutGoingCallManager
import com.dalvalix.android.telephony.api.ISessionListener

class OutGoingCallManager(context: Context) : IOutGoingCallManager{

    override fun initOutGoingCallManager(listener: ISessionListener, audioDelegate: IAudioDelegate) {

    }

    override fun startOutGoingCall() {
    }

    override fun resumeOutGoingCall() {
    }

    override fun endOutGoingCall() {
    }
}
