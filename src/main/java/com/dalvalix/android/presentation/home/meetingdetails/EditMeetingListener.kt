package com.dalvalix.android.presentation.home.meetingdetails

/**
 * A listener that gets notified when a meeting has been edited successfully.
 */
interface EditMeetingListener {
    /**
     * Takes no arguments, so implementers must reload any state they need.
     */
    fun onMeetingEditedSuccessfully()
}
