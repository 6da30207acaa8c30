/*
 * Gives fragments a progress display by adding or dismissing one ProgressDialogFragment child,
 * found by its tag.
 */
package com.dalvalix.presentation.base

import androidx.fragment.app.Fragment
import com.dalvalix.presentation.R

abstract class BaseFragment : Fragment(), BaseProgressContract.View {

    override fun showProgress() {
        var fragment = childFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) as? ProgressDialogFragment
        if (fragment == null) {
            fragment = ProgressDialogFragment.newInstance(getString(R.string.progress_loading))
        }

        // The isAdded check keeps repeated calls from adding a second dialog; committing now makes
        // the tag findable at once by hideProgress, and allowing state loss avoids an exception
        // after state is saved.
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction()
                    .add(fragment, ProgressDialogFragment.TAG)
                    .commitNowAllowingStateLoss()
        }
    }

    override fun hideProgress() {
        val fragment = childFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) as? ProgressDialogFragment
        fragment?.dismissAllowingStateLoss()
    }
}
