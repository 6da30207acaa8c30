/*
 * Gives every child of MultiCameraLayout the same size. One or two children sit side by side at
 * full height. More children fill two rows.
 */
package com.dalvalix.android.presentation.session.remoteview

class HorizontalMultiCameraLayoutEngine : MultiCameraLayoutEngine {

    override fun getChildSize(childCount:Int, layoutWidth: Int, layoutHeight: Int): MultiCameraLayout.Size {
        return if (childCount <= LAYOUT_DIRECTION_THRESHOLD) {
            //lay out child views horizontally
            val width = layoutWidth/childCount
            MultiCameraLayout.Size(width, layoutHeight)
        } else {
            //lay out child views in 2 rows
            val widthByRow = layoutWidth/((childCount + NUM_OF_ROWS - 1)/NUM_OF_ROWS)
            val heightByRow = layoutHeight/NUM_OF_ROWS
            MultiCameraLayout.Size(widthByRow, heightByRow)
        }
    }

    companion object {
        const val LAYOUT_DIRECTION_THRESHOLD = 2
        const val NUM_OF_ROWS = 2
    }
}
