/*
 * Declares a Dagger subcomponent that builds objects from HomeScreenModule under HomeScreenScope.
 * Scoped instances are shared by the home activity and the fragments injected through the same
 * component instance.
 */
package com.dalvalix.android.di.component

import com.dalvalix.android.di.HomeScreenModule
import com.dalvalix.android.di.scope.HomeScreenScope
import com.dalvalix.android.presentation.home.HomeScreenActivity
import com.dalvalix.android.presentation.home.calendar.CalendarFragment
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsFragment
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment

import dagger.Subcomponent

@HomeScreenScope
@Subcomponent(modules = [HomeScreenModule::class])
interface HomeScreenComponent {
    fun inject(activity: HomeScreenActivity)
    fun inject(fragment: MeetingsFragment)
    fun inject(fragment: MeetingDetailsFragment)
    fun inject(calendarFragment: CalendarFragment)
}
