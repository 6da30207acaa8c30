/*
 * Arranges up to six remote video streams as tiles in a flexbox. Each tile is an inflated
 * RelativeLayout tagged with its stream id, and it holds the stream's VideoSurfaceView at index 0,
 * whose tag carries its aspect ratio. Adding, removing or resizing runs updateLayout. That first
 * asks the layout engine for one shared tile size and writes it into every tile, then letterboxes
 * each video inside its tile using the stored ratio. The engine is chosen from screen orientation
 * on attach, and a posted runnable hides the single speaker border again.
 */
package com.dalvalix.android.presentation.session.remoteview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvaro.video.VideoSurfaceView
import com.google.android.flexbox.FlexboxLayout
import com.dalvalix.android.R
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

open class MultiCameraLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Pending hide of the current speaker border, kept so that a newer speaker update can cancel
     * it before it fires.
     */
    private var clearSpeakerIndicator: Runnable? = null
    /**
     * Replaced in onAttachedToWindow according to orientation, so the vertical engine is only the
     * default until then.
     */
    private var layoutEngine: MultiCameraLayoutEngine = VerticalMultiCameraLayoutEngine()

    fun addStream(
        streamId: Long,
        aspectRatio: Double,
        videoSurfaceView: VideoSurfaceView,
        isPaused: Boolean = false,
        displayName: String = ""
    ) {
        // Calls beyond six tiles are dropped silently; hasEmptySlot uses the same bound.
        if (childCount < 6) {
            // Reuses the tile already tagged with this stream id, if there is one, so adding a
            // stream twice refreshes that tile instead of creating a second one.
            val frameLayout = inflateContainerLayout(streamId, isPaused)
            // The aspect ratio is carried on the view tag and read back as a Double by scaleToFit.
            videoSurfaceView.tag = aspectRatio

            val layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            videoSurfaceView.visibility = if (isPaused) INVISIBLE else VISIBLE
            frameLayout.findViewById<TextView>(R.id.name).text = displayName

            (videoSurfaceView.parent as? ViewGroup)?.apply {
                // Clearing the old parent's layout transition makes its removal of the view
                // unanimated.
                layoutTransition = null
                removeView(videoSurfaceView)
            }
            // Index 0 matters, because getVideoView, updateAspectRatio, updateStreamState and
            // scaleToFit all look for the video there.
            frameLayout.addView(videoSurfaceView, 0, layoutParams)

            frameLayout.tag = streamId
            // Placeholder size; updateLayout below overwrites the width and height with the
            // engine's tile size.
            frameLayout.layoutParams = FlexboxLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

            updateLayout()
        }
    }

    fun removeStream(streamId: Long) {
        // The tile's children are cleared before the tile is removed, so the video view no longer
        // has a parent and can be added elsewhere.
        findViewWithTag<RelativeLayout>(streamId)?.let {
            it.removeAllViews()
            removeView(it)
            updateLayout()
        }
    }

    fun updateSpeakerIndicator(streamId: Long) {
        // Cancels the previous hide so the new speaker's border gets a full delay. For example,
        // two updates one second apart keep the border visible for two seconds after the second
        // one.
        clearSpeakerIndicator?.let {
            removeCallbacks(it)
        }
        repeat(childCount) {
            (getChildAt(it) as RelativeLayout).run {
                findViewById<View>(R.id.border).apply {
                    // Tiles are matched by their stream-id tag, and the border on every other tile
                    // is hidden.
                    if (this@run.tag == streamId) {
                        visibility = VISIBLE
                        clearSpeakerIndicator = Runnable {
                            visibility = GONE
                            clearSpeakerIndicator = null
                        }
                        this@MultiCameraLayout.postDelayed(
                            clearSpeakerIndicator,
                            TimeUnit.SECONDS.toMillis(SPEAKER_INDICATOR_HIDE_DELAY)
                        )
                    } else visibility = GONE
                }
            }
        }
    }

    fun onPause() {
        repeat(childCount) {
            getVideoView(it)?.onPause()
        }
    }

    fun onResume() {
        repeat(childCount) {
            getVideoView(it)?.onResume()
        }
    }

    fun updateAspectRatio(streamId: Long, newAspectRatio: Double) {
        findViewWithTag<RelativeLayout>(streamId)?.getChildAt(0)?.apply {
            if (this is VideoSurfaceView) {
                tag = newAspectRatio
                // Reruns the letterboxing for just this tile with the new ratio.
                scaleToFit(parent as RelativeLayout)
            }
        }
    }

    fun updateStreamState(streamId: Long, paused: Boolean) {
        findViewWithTag<RelativeLayout>(streamId)?.let {
            it.findViewById<View>(R.id.paused).visibility = if (paused) VISIBLE else GONE
            // INVISIBLE rather than GONE, so the surface keeps its space beneath the paused
            // overlay.
            it.getChildAt(0).visibility = if (paused) INVISIBLE else VISIBLE
        }
    }

    fun removeSpeakerIndicators() {
        repeat(childCount) {
            getChildAt(it).findViewById<View>(R.id.border).visibility = GONE
        }
    }

    fun hasVideoStream(streamId: Long) = findViewWithTag<View>(streamId) != null

    fun hasEmptySlot() = childCount < 6

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the relayout runs after the current pass, when measuredWidth and
        // measuredHeight hold the new size.
        post { updateLayout() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutEngine =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HorizontalMultiCameraLayoutEngine()
            } else VerticalMultiCameraLayoutEngine()
    }

    private fun scaleToFit(layout: RelativeLayout) {
        layout.getChildAt(0).apply {
            if (this is VideoSurfaceView) {
                // The sizes come from the tile's layout params written by updateChildViews, not
                // from its measured size.
                val videoSize = calculateVideoSize(
                    layout.layoutParams.width,
                    layout.layoutParams.height,
                    tag as Double
                )
                layoutParams.width = videoSize.width
                layoutParams.height = videoSize.height
                // Reassigning the same params object makes the view request a new layout with the
                // changed sizes.
                layoutParams = layoutParams
            } else {
                // Inside apply this call resolves to the flexbox's removeView, so a tile without a
                // video view at index 0 is dropped entirely.
                removeView(layout)
            }
        }
    }

    private fun calculateVideoSize(
        containerWidth: Int,
        containerHeight: Int,
        aspectRatio: Double
    ): Size {
        var videoWidth = containerWidth
        var videoHeight = containerHeight
        // A zero height returns the container size unchanged and avoids dividing by zero.
        if (containerHeight != 0) {
            val containerAR = containerWidth.toDouble() / containerHeight.toDouble()
            // Example: a 1000x500 tile has ratio 2.0, which is wider than a 16/9 video, so the
            // width becomes 500*16/9 rounded to 889 and the height stays 500. A taller tile keeps
            // its width and shrinks its height instead.
            if (containerAR > aspectRatio) {
                videoWidth = (containerHeight * aspectRatio).roundToInt()
            } else {
                videoHeight = (containerWidth / aspectRatio).roundToInt()
            }
        }
        return Size(videoWidth, videoHeight)
    }

    private fun updateLayout() {
        // The order matters: tile sizes must be written first because scaleToFit reads them.
        updateChildViews()
        updateAspectRatios()
    }

    private fun updateChildViews() {
        repeat(childCount) {
            (getChildAt(it) as RelativeLayout).apply {
                // Every tile gets the same size, computed from the current tile count and this
                // layout's measured size.
                val childSize = layoutEngine.getChildSize(
                    this@MultiCameraLayout.childCount,
                    this@MultiCameraLayout.measuredWidth,
                    this@MultiCameraLayout.measuredHeight
                )
                layoutParams.width = childSize.width
                layoutParams.height = childSize.height
                layoutParams = layoutParams
            }
        }
    }

    private fun updateAspectRatios() {
        repeat(childCount) {
            scaleToFit(getChildAt(it) as RelativeLayout)
        }
    }

    private fun getVideoView(index: Int): VideoSurfaceView? {
        return (getChildAt(index) as RelativeLayout).getChildAt(0) as? VideoSurfaceView
    }

    private fun inflateContainerLayout(streamId: Long, isPaused: Boolean = false): RelativeLayout {
        return findViewWithTag<RelativeLayout>(streamId)?.apply {
            if (getChildAt(0) is VideoSurfaceView) {
                removeViewAt(0)
            }
            // A reused tile is reset, with its speaker border hidden and its paused label matched
            // to the new state.
            findViewById<View>(R.id.border).visibility = GONE
            findViewById<View>(R.id.paused).visibility = if (isPaused) VISIBLE else GONE
        } ?: run {
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.multi_camera_item, this, false) as RelativeLayout
            addView(layout)
            layout
        }
    }

    data class Size(val width: Int, val height: Int)

    companion object {
        /**
         * Given in seconds and converted to milliseconds when the hide is posted.
         */
        private const val SPEAKER_INDICATOR_HIDE_DELAY = 2L
    }
}
