/*
 * Contract exposing one setup call that takes no arguments and returns nothing.
 */
package com.dalvalix.android.delegate.api

interface IRtcRuntimeDelegate {
    fun setup()
}
