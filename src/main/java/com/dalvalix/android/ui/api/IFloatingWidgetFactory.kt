/*
 * Lets callers obtain a ScreenSharingFloatingWidgetView built from a context, the screen sharing
 * delegate and a logger, without constructing it directly.
 */
package com.dalvalix.android.ui.api

import android.content.Context
import com.dalvalix.android.delegate.api.IScreenSharingDelegate
import com.dalvalix.android.ui.view.ScreenSharingFloatingWidgetView
import com.dalvalix.core.logging.api.ILogger

/**
 * Factory method for creating screen sharing floating widget.
 */
interface IFloatingWidgetFactory {

    fun createFloatingWidget(
        context: Context,
        screenSharingDelegate: IScreenSharingDelegate,
        logger: ILogger
    ): ScreenSharingFloatingWidgetView
}
