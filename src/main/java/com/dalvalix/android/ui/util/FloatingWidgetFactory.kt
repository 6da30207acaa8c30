/*
 * Implements IFloatingWidgetFactory by building a new ScreenSharingFloatingWidgetView on each
 * call, passing the context, screen-sharing delegate and logger straight to its constructor.
 */
package com.dalvalix.android.ui.util

import android.content.Context

import com.dalvalix.android.delegate.api.IScreenSharingDelegate
import com.dalvalix.android.ui.api.IFloatingWidgetFactory
import com.dalvalix.android.ui.view.ScreenSharingFloatingWidgetView
import com.dalvalix.core.logging.api.ILogger

class FloatingWidgetFactory : IFloatingWidgetFactory {
    override fun createFloatingWidget(
        context: Context,
        screenSharingDelegate: IScreenSharingDelegate,
        logger: ILogger
    ) = ScreenSharingFloatingWidgetView(context, screenSharingDelegate, logger)
}
