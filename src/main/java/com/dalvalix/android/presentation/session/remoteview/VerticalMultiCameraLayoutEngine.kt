package com.dalvalix.android.presentation.session.remoteview

class VerticalMultiCameraLayoutEngine : MultiCameraLayoutEngine {

    companion object {
        const val NUM_OF_COLUMNS = 2
        // If the child count is less than or equal to this value, the children will be laid out in a single column
        // Otherwise, the children will be laid out in two columns
        const val LAYOUT_DIRECTION_THRESHOLD = 4
    }

    /**
     * Callers pass a childCount of at least 1; zero would divide by zero.
     */
    override fun getChildSize(childCount: Int, layoutWidth: Int, layoutHeight: Int): MultiCameraLayout.Size {
        var width = layoutWidth
        val height: Int
        // For example, 3 tiles in a height of 900 get 300 each.
        if (childCount <= LAYOUT_DIRECTION_THRESHOLD) {
            height = layoutHeight / childCount
        } else {
            width = layoutWidth / NUM_OF_COLUMNS
            // This rounds the row count up: 5 tiles give 3 rows, so a height of 1200 gives 400
            // each.
            height = layoutHeight / ((childCount + NUM_OF_COLUMNS - 1) / NUM_OF_COLUMNS)
        }
        return MultiCameraLayout.Size(width, height)
    }
}
