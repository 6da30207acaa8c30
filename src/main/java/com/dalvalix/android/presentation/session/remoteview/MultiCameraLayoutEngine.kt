/*
 * Computes the single size shared by every stream tile from the tile count and container size.
 */
package com.dalvalix.android.presentation.session.remoteview

interface MultiCameraLayoutEngine {

    fun getChildSize(childCount: Int, layoutWidth: Int, layoutHeight: Int): MultiCameraLayout.Size
}
