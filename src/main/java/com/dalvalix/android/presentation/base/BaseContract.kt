/*
 * Nests marker View and Presenter contracts, where presenters must provide destroy and views add
 * nothing.
 */
package com.dalvalix.android.presentation.base

interface BaseContract {
    interface View
    interface Presenter {
        fun destroy()
    }
}
