package com.dalvalix.roomlauncher.features.base

/**
 * Shared contract types; feature contracts extend View and Presenter and bind the presenter's T to
 * their own View interface.
 */
interface BaseContract {
    interface View {
        /**
         * Show the progress bar to indicate that network work is updating.
         */
        fun showProgress()

        /**
         * Hide the progress bar indicating that network work has completed.
         */
        fun hideProgress()
    }

    interface Presenter<T> {
        /**
         * A reference to the view that controls the presenter. This will be null until
         * assigned.
         */
        var view: T?

        /**
         * Destroy the presenter.
         */
        fun destroy()
    }
}
