/*
 * A contract with one call to fetch meetings; it takes no input and returns nothing to the caller.
 */
package com.dalvalix.android.networking.task.api

interface IGetMyMeetingsTask {
    fun getMyMeetings()
}
