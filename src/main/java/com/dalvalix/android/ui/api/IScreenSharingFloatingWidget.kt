/*
 * Show, hide and dispose operations for the screen-capture floating widget.
 */
package com.dalvalix.android.ui.api

interface IScreenSharingFloatingWidget {

    fun showScreenCaptureFloatingWidget()

    fun hideScreenCaptureFloatingWidget()

    fun dispose()
}
