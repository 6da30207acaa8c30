/*
 * Base fragment for room launcher screens that builds the toolbar once the view exists and exposes
 * the host activity's component and idling resource.
 */
package com.dalvalix.roomlauncher.features.base

import android.os.Bundle
import android.view.View

import com.dalvalix.presentation.base.BaseFragment
import com.dalvalix.roomlauncher.di.component.RoomLauncherComponent
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity
import com.dalvalix.roomlauncher.instrumentation.BooleanIdlingResource

abstract class BaseRoomLauncherFragment : BaseFragment() {

    protected abstract fun initializeToolbar()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so the view already exists when a subclass sets up
        // its toolbar.
        initializeToolbar()
    }

    protected val roomLauncherComponent: RoomLauncherComponent?
        get() = (activity as? RoomLauncherHomeActivity)?.roomLauncherComponent

    protected val idlingResource: BooleanIdlingResource?
        get() = (activity as? RoomLauncherHomeActivity)?.idlingResource
}
