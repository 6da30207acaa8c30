/*
 * Contract to check do-not-disturb access and session state, and toggle the mode.
 */
package com.dalvalix.android.delegate.api

interface IDoNotDisturbModeDelegate {
    fun isAccessGranted() : Boolean

    fun isDndActivatedForSession(): Boolean

    fun enter()

    fun exit()
}
