/*
 * Shows the shared screen supplied by the injected screen-viewing delegate and forwards confirmed
 * single taps to the host activity. The view is filled in once the session service is ready. It
 * either shows a still bitmap in an image view or moves the delegate's live view into the
 * SessionContentLayout container. The host activity must implement ScreenViewSingleTapListener,
 * otherwise attaching throws.
 */
package com.dalvalix.android.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvalix.android.R
import com.dalvalix.android.delegate.api.IScreenViewingDelegate
import com.dalvalix.android.di.component.SessionComponent
import com.dalvalix.android.ui.view.SessionContentLayout
import javax.inject.Inject

class ScreenViewingFragment : BaseSessionFeatureFragment(), SessionContentLayout.OnScreenUpdatedCallback {

    @Inject lateinit var screenViewingDelegate: IScreenViewingDelegate

    private var frozenPreviewImage: ImageView? = null
    /**
     * Read only by updateViews, so a change takes effect on the next updateViews run, which
     * onSessionServiceReady triggers.
     */
    var isFrozenMode = false

    private var screenView: SessionContentLayout? = null
    private var listener: ScreenViewSingleTapListener? = null

    interface ScreenViewSingleTapListener {
        fun onSingleTapConfirmed()
    }

    companion object {
        fun newInstance(): ScreenViewingFragment {
            return ScreenViewingFragment()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Failing at attach time means a host without the interface is caught immediately rather
        // than taps being silently dropped.
        if (activity !is ScreenViewSingleTapListener) {
            throw ClassCastException("Activity must implement " + ScreenViewSingleTapListener::class.java.simpleName)
        } else {
            listener = activity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_screen_viewing, container, false)
        screenView = view.findViewById(R.id.screenviewing_layout)
        frozenPreviewImage = view.findViewById(R.id.frozen_preview_image)
        // Registers this fragment for the layout's tap callbacks; onDestroyView clears it so the
        // layout no longer calls back after the view is gone.
        screenView?.setCallBack(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        screenView?.setCallBack(null)
    }

    override fun onDetach() {
        super.onDetach()
        // The safe call in onSingleTapConfirmed makes taps after detach a no-op.
        listener = null
    }

    override fun onSessionServiceReady() {
        super.onSessionServiceReady()
        updateViews()
    }

    override fun inject(sessionComponent: SessionComponent) {
        sessionComponent.inject(this)
    }

    /**
     * Returns early, leaving the current display untouched, when the delegate has no screen
     * viewing or no view yet.
     */
    private fun updateViews() {
        val screenViewing = screenViewingDelegate.screenViewing
        val screenViewingView = screenViewing?.view
        if (screenViewingView == null) return else {
            // Clears any earlier child so the live view is never added twice. In frozen mode the
            // container stays empty.
            screenView?.removeAllViews()
            // Frozen mode shows a still snapshot of the shared screen instead of the live view
            if (isFrozenMode) {
                frozenPreviewImage?.setImageBitmap(screenViewingView.screenBitmap)
                frozenPreviewImage?.visibility = View.VISIBLE
            } else {
                frozenPreviewImage?.setImageBitmap(null)
                frozenPreviewImage?.visibility = View.GONE
                screenViewingView.setFillColor(Color.TRANSPARENT)
                screenView?.addView(screenViewingView)
            }
        }
    }

    override fun onSingleTapConfirmed() {
        listener?.onSingleTapConfirmed()
    }

    /**
     * Press-down events are ignored; only confirmed single taps are forwarded.
     */
    override fun onDown() {

    }
}
