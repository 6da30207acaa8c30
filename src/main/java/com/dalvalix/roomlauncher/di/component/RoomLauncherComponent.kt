/*
 * Dagger component for the room launcher screens, scoped with RoomLauncherScope and built on
 * CoreComponent plus RoomLauncherModule. Screens get it from the home activity and call the
 * matching inject method to fill their injected fields. Because RoomLauncherModule takes a Context
 * in its constructor, an instance of it must be passed to the builder when the component is
 * created.
 */
package com.dalvalix.roomlauncher.di.component

import com.dalvalix.core.di.component.CoreComponent
import com.dalvalix.roomlauncher.di.annotation.RoomLauncherScope
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsFragment
import com.dalvalix.roomlauncher.features.roomdetails.meetings.RoomLauncherMeetingsFragment
import com.dalvalix.roomlauncher.features.rooms.RoomsFragment

import dagger.Component

@RoomLauncherScope
@Component(dependencies = [CoreComponent::class], modules = [RoomLauncherModule::class])
interface RoomLauncherComponent {

    fun injectRoomsFragment(roomsFragment: RoomsFragment)

    fun injectRoomLauncherHomeActivity(roomLauncherHomeActivity: RoomLauncherHomeActivity)

    fun injectRoomDetailsFragment(roomDetailsFragment: RoomDetailsFragment)

    fun injectRoomLauncherMeetingsFragment(meetingsFragment: RoomLauncherMeetingsFragment)

}
