/*
 * Hosts a drag helper so that its tagged child can be moved and then animated into a corner. The
 * helper and callback are created only in onAttachedToWindow, so touch handling and computeScroll
 * depend on the view being attached first. On release, the callback starts a smooth slide, and
 * computeScroll advances it frame by frame.
 */
package com.dalvalix.android.presentation.session.camerapreview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import com.dalvalix.android.R

open class DraggablePreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var dragHelper: ViewDragHelper
    private lateinit var draggablePreviewCallback: DraggablePreviewCallback

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        draggablePreviewCallback = DraggablePreviewCallback(
            this,
            { view: View, targetPosition: DraggablePreviewCallback.Position ->
                dragHelper.smoothSlideViewTo(
                    view,
                    targetPosition.left,
                    targetPosition.top
                )
            },
            resources.getString(R.string.key_draggable)
        )

        // A sensitivity of 1.0 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, draggablePreviewCallback)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Each redraw calls computeScroll again, so the slide advances until settling reports
            // it has finished.
            postInvalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The touch stream is taken from children once the helper detects a drag on a capturable
        // view.
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Later events in the gesture are claimed only while the captured view is under the
        // pointer.
        return dragHelper.isCapturedViewUnder(event.x.toInt(), event.y.toInt())
    }
}
