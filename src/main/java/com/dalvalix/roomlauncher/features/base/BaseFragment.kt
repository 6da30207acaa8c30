package com.dalvalix.roomlauncher.features.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.di.component.RoomLauncherComponent
import com.dalvalix.roomlauncher.extension.DialogConfig
import com.dalvalix.roomlauncher.extension.showDialog
import com.dalvalix.roomlauncher.features.home.IRoomLauncherHomeActivityListener
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity
import com.dalvalix.roomlauncher.instrumentation.BooleanIdlingResource
import com.dalvalix.roomlauncher.network.StartMeetingError

/**
 * Base Fragment class for the App providing helpful common functionality.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Null unless the host is a RoomLauncherHomeActivity that also implements
     * IRoomLauncherHomeActivityListener, so progress calls may do nothing.
     */
    private var listener: IRoomLauncherHomeActivityListener? = null

    /**
     * Getter for the component of the hosting RoomLauncherHomeActivity.
     */
    protected val roomLauncherComponent: RoomLauncherComponent?
        get() = (activity as? RoomLauncherHomeActivity)?.roomLauncherComponent

    /**
     * Getter for the Espresso idling resource. Only a hosting RoomLauncherHomeActivity will provide this.
     */
    protected val idlingResource: BooleanIdlingResource?
        get() {
            // Null while detached (activity is null) or when hosted by any other activity.
            return if (activity is RoomLauncherHomeActivity) {
                (activity as RoomLauncherHomeActivity).idlingResource
            } else {
                null
            }
        }

    /**
     * Each Fragment that has a toolbar may implement this method to initialize and customize their ActionBar.
     */
    protected abstract fun initializeToolbar()

    /**
     * Initialize the toolbar once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so subclasses may look up views inside initializeToolbar.
        initializeToolbar()
    }

    /**
     * Attach the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts are safe casts: a host of another type leaves the listener null instead of
        // throwing.
        listener = context as? RoomLauncherHomeActivity as? IRoomLauncherHomeActivityListener
    }


    /**
     * Alert the listener that we are showing API result activity.
     */
    fun showProgress() {
        listener?.onProgressStateChanged(true)
    }

    /**
     * Alert the listener that we have finished showing API result activity.
     */
    fun hideProgress() {
        listener?.onProgressStateChanged(false)
    }


    // Convenience methods to hub displaying common error dialogs.
    //

    /**
     * Show an error dialog indicating that we are unable to create a meeting.
     */
    fun showUnableToCreateMeetingError() {
        // context is null when detached; the dialog is then silently skipped.
        context?.showDialog(
            DialogConfig(
                R.string.text_start_meeting_failed_title,
                R.string.create_meeting_failed,
                R.string.text_close,
                null,
                null,
                null,
                false
            )
        )
    }

    /**
     * Show an error dialog for starting a meeting.
     */
    fun showStartMeetingError(error: StartMeetingError, listener: DialogInterface.OnClickListener? = null) {
        // All button texts come from the StartMeetingError extensions. The listener is passed next
        // to the positive button text. The negative text is null for errors that only offer Close.
        context?.showDialog(
            DialogConfig(
                error.title(),
                error.message(),
                error.positiveButtonText(),
                listener,
                error.negativeButtonText(),
                null,
                false
            )
        )
    }
}
