/*
 * Contract to enter commuter mode, given a callback, and to exit it.
 */
package com.dalvalix.android.delegate.api

interface ICommuterModeDelegate {
    fun enter(onActionEntered: () -> Unit)

    fun exit()
}
