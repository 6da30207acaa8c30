package com.dalvalix.roomlauncher.model

data class CalendarDetails(
  val joinUrl: String,
  val title: String,
  val startTime: Long,
  val endTime: Long
) {
  // Join URLs other than gotomeet.me ones end with the meeting ID
  val meetingId: String
    get() {
      // Takes the last nine characters, so a non-gotomeet.me URL shorter than nine throws;
      // gotomeet.me URLs give an empty ID.
      return if (!joinUrl.contains(GO_TO_MEET_ME_STRING)) joinUrl.substring(
        joinUrl.length - MEETING_ID_LENGTH
      )
      else ""
    }

  companion object {
    private const val GO_TO_MEET_ME_STRING = "gotomeet.me"
    private const val MEETING_ID_LENGTH = 9
  }
}
