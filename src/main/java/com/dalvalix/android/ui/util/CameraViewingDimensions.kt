/*
 * Computes, once at construction, the largest size that keeps the shown video's aspect ratio and
 * fits inside the view. width and height return that fixed result. A view with a zero side yields
 * 0×0.
 */
package com.dalvalix.android.ui.util

import com.pelvaro.video.EVideoStreamRotation

import kotlin.math.roundToInt

@Suppress("UNUSED")
class CameraViewingDimensions(
        private val videoAspectRatio: Double,
        private val videoRotation: EVideoStreamRotation,
        private val viewSize: Size) {

    private val videoLayoutSize: Size = calculateVideoLayoutSize()

    fun width() = videoLayoutSize.width
    fun height() = videoLayoutSize.height

    private fun calculateVideoLayoutSize(): Size {
        // Guarding a zero side keeps the ratio test from dividing by a zero height.
        if (viewSize.width == 0 || viewSize.height == 0) {
            return Size(0, 0)
        }

        return calculateBasedOnAspectRatio()
    }

    private fun calculateBasedOnAspectRatio(): Size {
        val remoteVideoAspectRatio = if (isVideoRotationPortrait(videoRotation)) {
            // A 90 or 270 rotation swaps the axes. For example, 16:9 (about 1.778) becomes about
            // 0.5625.
            1 / videoAspectRatio
        } else {
            videoAspectRatio
        }

        return when {
            // A view 1000×500 (ratio 2.0) against 1.778 is limited by height: width is
            // round(500×1.778) = 889 and height stays 500.
            viewSize.width / viewSize.height.toDouble() > remoteVideoAspectRatio -> { // Scale to fit height
                Size(
                        width = (viewSize.height * remoteVideoAspectRatio).roundToInt(),
                        height = viewSize.height
                )
            }
            else -> { // Scale to fit width
                // A view 500×1000 (ratio 0.5) against 1.778 is limited by width: width stays 500
                // and height is round(500/1.778) = 281.
                Size(
                        width = viewSize.width,
                        height = (viewSize.width / remoteVideoAspectRatio).roundToInt()
                )
            }
        }
    }

    private fun isVideoRotationPortrait(rotation: EVideoStreamRotation): Boolean {
        // Only 90 and 270 count as portrait. Every other rotation keeps the ratio unchanged.
        return rotation == EVideoStreamRotation.EVS_ROTATED_CLOCKWISE_90 ||
                rotation == EVideoStreamRotation.EVS_ROTATED_CLOCKWISE_270
    }

    data class Size(val width: Int, val height: Int)
}
