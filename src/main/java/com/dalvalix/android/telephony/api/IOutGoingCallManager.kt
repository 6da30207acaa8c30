/*
 * Operations for an outgoing call, from setup with a session listener and audio delegate through
 * start, resume and end.
 */
package com.dalvalix.android.telephony.api

import com.dalvalix.android.delegate.api.IAudioDelegate

interface IOutGoingCallManager {

    fun initOutGoingCallManager(listener: ISessionListener, audioDelegate: IAudioDelegate)
    fun startOutGoingCall()
    fun resumeOutGoingCall()
    fun endOutGoingCall()
}
