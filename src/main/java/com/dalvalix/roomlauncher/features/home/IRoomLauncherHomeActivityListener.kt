/*
 * Callback for switching a progress indicator on or off, where true means show.
 */
package com.dalvalix.roomlauncher.features.home

interface IRoomLauncherHomeActivityListener {
    fun onProgressStateChanged(state: Boolean)
}
