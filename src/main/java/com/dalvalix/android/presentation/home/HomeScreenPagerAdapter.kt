/*
 * Supplies the three home-screen tabs (meetings, calendar, settings) to a ViewPager. Each fragment
 * is created from its position constant. Only the visible page's fragment is resumed.
 */
package com.dalvalix.android.presentation.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.dalvalix.android.presentation.home.calendar.CalendarFragment
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment
import com.dalvalix.android.ui.fragment.SettingsFragment

class HomeScreenPagerAdapter(fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val POS_MEETINGS = 0
        const val POS_CALENDAR = 1
        const val POS_SETTINGS = 2
    }

    /**
     * Valid positions are 0 to 2, matching the companion constants. Any other value throws.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            POS_MEETINGS -> MeetingsFragment()
            POS_CALENDAR -> CalendarFragment()
            POS_SETTINGS -> SettingsFragment.newInstance()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    override fun getCount(): Int {
        // The count must stay in step with the number of POS_ constants handled in getItem.
        return 3
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE reports every page as changed, so the pager rebuilds its pages on
        // notifyDataSetChanged instead of keeping them in place.
        return PagerAdapter.POSITION_NONE
    }
}
