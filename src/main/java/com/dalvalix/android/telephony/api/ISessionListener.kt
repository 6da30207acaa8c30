package com.dalvalix.android.telephony.api

/**
 * Telephony side reports session leave through this.
 */
interface ISessionListener {

    /**
     * Callback to signal the trigger of session leave
     */
    fun leaveSessionCallback()
}
