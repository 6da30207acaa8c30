/*
 * Shows a non-cancelable progress dialog whose message comes from the fragment arguments.
 * newInstance stores the message in the argument bundle and marks the instance retained; onCreate
 * reads it back, falling back to the loading string, and onCreateDialog builds a ProgressDialog
 * from it.
 */
package com.dalvalix.presentation.base

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dalvalix.presentation.R

/**
 * A default implementation for dialogs that show a progress animation.
 */
class ProgressDialogFragment : DialogFragment() {

    private var progressMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops back-press dismissal at the DialogFragment level, and the built dialog repeats
        // this setting along with outside-touch dismissal.
        isCancelable = false

        val arguments = arguments
        progressMessage = if (arguments != null && arguments.containsKey(EXTRA_MESSAGE)) {
            arguments.getString(EXTRA_MESSAGE)
        } else {
            getString(R.string.progress_loading)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(progressMessage)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        return progressDialog
    }

    override fun onDestroyView() {
        // For a retained fragment, clearing the dismiss message keeps the dialog's dismissal
        // during view teardown from reaching the fragment's onDismiss, so the fragment is not
        // removed.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    companion object {

        const val TAG = "ProgressDialogFragment"

        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"

        /**
         * Creates a [ProgressDialogFragment] that can be shown using
         * [android.app.FragmentManager.beginTransaction].
         *
         * @param message The message to be shown in the progress dialog.
         * @return A [ProgressDialogFragment].
         */
        @JvmStatic
        fun newInstance(message: String): ProgressDialogFragment {
            val fragment = ProgressDialogFragment()
            val args = Bundle()
            args.putString(EXTRA_MESSAGE, message)
            fragment.arguments = args
            fragment.retainInstance = true
            return fragment
        }
    }
}
