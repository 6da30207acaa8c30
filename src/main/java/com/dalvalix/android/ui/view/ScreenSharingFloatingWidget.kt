/*
 * Shows and hides a floating screen-sharing widget view made by the factory. The view is shown
 * only when the delegate reports support for floating widgets, and it is hidden either on request
 * or when a ScreenCaptureStoppedEvent is posted on the bus. The object registers with the bus as
 * soon as it is built, so dispose must be called to stop it receiving events.
 */
package com.dalvalix.android.ui.view

import android.content.Context
import com.dalvalix.android.delegate.api.IScreenSharingDelegate
import com.dalvalix.android.event.session.ScreenCaptureStoppedEvent
import com.dalvalix.android.ui.api.IFloatingWidgetFactory
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget
import com.dalvalix.core.logging.api.ILogger
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class ScreenSharingFloatingWidget(context: Context, floatingWidgetFactory: IFloatingWidgetFactory, logger: ILogger, private val screenSharingDelegate: IScreenSharingDelegate, private val bus: Bus) : IScreenSharingFloatingWidget {

    private val screenSharingFloatingWidgetView: ScreenSharingFloatingWidgetView = floatingWidgetFactory.createFloatingWidget(context, screenSharingDelegate, logger)

    init {
        bus.register(this)
    }

    override fun dispose() {
        bus.unregister(this)
    }

    override fun hideScreenCaptureFloatingWidget() {
        screenSharingFloatingWidgetView.hide()
    }

    override fun showScreenCaptureFloatingWidget() {
        // When the delegate reports no support, the call does nothing and the view stays as it
        // was.
        if (screenSharingDelegate.doesSupportFloatingWidget()) screenSharingFloatingWidgetView.show()
    }

    /**
     * Otto calls this for each posted ScreenCaptureStoppedEvent until dispose unregisters the
     * object.
     */
    @Subscribe
    fun onScreenCaptureStoppedEvent(screenCaptureStoppedEvent: ScreenCaptureStoppedEvent) {
        hideScreenCaptureFloatingWidget()
    }
}
