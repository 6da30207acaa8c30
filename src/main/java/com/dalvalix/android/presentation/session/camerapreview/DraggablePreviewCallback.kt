/*
 * Lets one tagged child be dragged freely inside its parent and, on release, snaps it to the
 * parent corner nearest its centre. On release, the target corner is worked out and checked
 * against the other children's gravity. If a sibling already holds that corner and its first child
 * is visible, the dragged view goes back to its previous corner; otherwise the sibling takes the
 * dragged view's old gravity. Only then does the caller's action run, the dragged view's gravity
 * is set to the final corner, and the parent is redrawn.
 */
package com.dalvalix.android.presentation.session.camerapreview

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

class DraggablePreviewCallback(
    private val parent: ViewGroup,
    private val viewReleasedAction: (View, Position) -> Unit,
    private val draggableKey: String
) : ViewDragHelper.Callback() {

    data class Position(val left: Int, val top: Int)

    /**
     * A non-zero range on both axes lets the helper treat the child as draggable horizontally and
     * vertically.
     */
    override fun getViewHorizontalDragRange(child: View): Int {
        return parent.width
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return parent.height
    }

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        // Only views whose tag, as a string, equals the key can be captured.
        return child.tag.toString() == draggableKey
    }

    /**
     * Positions pass through unclamped, so the view can follow the finger past the parent's edges
     * while dragging.
     */
    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        return top
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        return left
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        super.onViewReleased(releasedChild, xvel, yvel)

        val targetPosition: Position = getTargetPosition(releasedChild)
        viewReleasedAction.invoke(releasedChild, targetPosition)
        // This must come after getTargetPosition, which reads the child's gravity from before the
        // drop to restore it or hand it to a sibling.
        setGravityForPosition(releasedChild, targetPosition)
        parent.invalidate()
    }

    /**
     * Returns the targetPosition of the view using the Top and Left values.
     */
    private fun getTargetPosition(child: View): Position {
        val possibleLeftMax: Int = parent.width - child.width
        val possibleTopMax: Int = parent.height - child.height

        // The centre is compared with the parent's midpoint: in a 1000-wide parent, a 300-wide
        // child at left 600 has centre 750, which is past 500, so it snaps to 700.
        val newLeft: Int = if (child.left + child.width / 2.0f > parent.width / 2.0f) {
            possibleLeftMax
        } else {
            0
        }
        val newTop: Int = if (child.top + child.height / 2.0f > parent.height / 2.0f) {
            possibleTopMax
        } else {
            0
        }

        var position = Position(newLeft, newTop)
        getOverlappingView(child, position)?.let { overlappingView ->
            val overlappingViewHolder: ViewGroup = overlappingView as ViewGroup
            val viewContent: View = overlappingViewHolder.getChildAt(0)

            // A sibling whose content is hidden does not block the corner; it is swapped instead.
            if (viewContent.visibility == View.VISIBLE) {
                position = restoreOldPosition(child, possibleLeftMax, possibleTopMax)
            } else {
                val layoutParams: FrameLayout.LayoutParams =
                    overlappingViewHolder.layoutParams as FrameLayout.LayoutParams
                val childLayoutParam: FrameLayout.LayoutParams = child.layoutParams as FrameLayout.LayoutParams

                // The child's gravity has not been updated yet, so the sibling receives the corner
                // the dragged view came from.
                layoutParams.gravity = childLayoutParam.gravity
            }
        }

        return position
    }

    private fun restoreOldPosition(child: View, possibleLeftMax: Int, possibleTopMax: Int): Position {
        val layoutParams: FrameLayout.LayoutParams = child.layoutParams as FrameLayout.LayoutParams
        val restoredTop: Int = if ((layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            0
        } else {
            possibleTopMax
        }
        // Any horizontal gravity other than START, such as END, restores to the right edge.
        val restoredLeft: Int = if ((layoutParams.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START) {
            0
        } else {
            possibleLeftMax
        }
        return Position(
            restoredLeft,
            restoredTop
        )
    }

    private fun getOverlappingView(child: View, targetPosition: Position): View? {
        val targetGravity: Int = getGravityForPosition(targetPosition)

        for (i in 0 until parent.childCount) {
            val otherChild: View = parent.getChildAt(i)
            val otherChildLayoutParams: FrameLayout.LayoutParams = otherChild.layoutParams as FrameLayout.LayoutParams

            // Gravities must match exactly, so a sibling counts as occupying a corner only if its
            // gravity is that same vertical and horizontal pair.
            if (otherChild != child && targetGravity == otherChildLayoutParams.gravity) {
                return otherChild
            }
        }

        return null
    }

    private fun setGravityForPosition(child: View, targetPosition: Position) {
        val layoutParams: FrameLayout.LayoutParams = child.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = getGravityForPosition(targetPosition)
    }

    private fun getGravityForPosition(position: Position): Int {
        // A left of zero also results when the child is as wide as the parent, which gives START.
        val horizontal: Int = if (position.left == 0) Gravity.START else Gravity.END
        val vertical: Int = if (position.top == 0) Gravity.TOP else Gravity.BOTTOM
        return vertical or horizontal
    }
}
