/*
 * Defines a marker view type and a presenter holding a nullable view.
 */
package com.dalvalix.presentation.base

interface BaseContract {

    interface View

    interface Presenter<V : View> {
        var view: V?

        fun destroy()
    }
}
