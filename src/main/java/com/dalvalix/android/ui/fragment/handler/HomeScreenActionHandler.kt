/*
 * Routes two home-screen action strings by login state. When the app state model reports a
 * logged-in user, each action opens ProfileActivity with its own label, and meet-now also passes
 * the HomeScreenFab join type. Otherwise both actions fall back to the listener's
 * onAccountSelected. Any other action, including null, does nothing.
 */
package com.dalvalix.android.ui.fragment.handler

import android.app.Activity

import com.dalvalix.android.model.api.IAppStateModel
import com.dalvalix.android.ui.activity.ProfileActivity
import com.dalvalix.android.ui.util.JoinType

open class HomeScreenActionHandler(val activity: Activity,
                                   val listener: AccountSelectedListener,
                                   val appStateModel: IAppStateModel) {
    /**
     * The host's way to the account screen, for logged-out users. (The older HomeScreenFragment's
     * listener, which it replaces, stays out of the build with that fragment.)
     */
    interface AccountSelectedListener {
        fun onAccountSelected()
    }

    companion object {
        /**
         * These values are only matched in handleAction. The labels forwarded to ProfileActivity
         * are separate strings; for example, ACTION_SCHEDULE_MEETING forwards "ACTION_SCHEDULE".
         */
        const val ACTION_MEET_NOW = "com.dalvalix.android.MEETNOW"
        const val ACTION_SCHEDULE_MEETING = "com.dalvalix.android.SCHEDULE_MEETING"
    }

    fun handleAction(action: String?) {
        when (action) {
            ACTION_MEET_NOW -> {
                if (appStateModel.isLoggedIn()) {
                    startProfileActivity("ACTION_MEET_NOW", JoinType.HomeScreenFab)
                } else {
                    listener.onAccountSelected()
                }
            }
            ACTION_SCHEDULE_MEETING -> {
                if (appStateModel.isLoggedIn()) {
                    startProfileActivity("ACTION_SCHEDULE")
                } else {
                    listener.onAccountSelected()
                }
            }
        }
    }

    /**
     * Both launch overloads are open, so a subclass can replace the launch while keeping the
     * routing in handleAction unchanged.
     */
    internal open fun startProfileActivity(action: String) {
        ProfileActivity.start(activity, action)
    }

    internal open fun startProfileActivity(action: String, joinType: JoinType) {
        ProfileActivity.start(activity, action, joinType)
    }
}
