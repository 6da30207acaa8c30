/*
 * Extends the base contract with a view that can show and hide progress.
 */
package com.dalvalix.presentation.base

interface BaseProgressContract {
    interface View : BaseContract.View {
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter<V : View> : BaseContract.Presenter<V>
}
