/*
 * Holds one scheduled meeting, with equality and hashing based only on id, start and end, so
 * title, type and session flag don't affect comparisons.
 */
package com.dalvalix.roomlauncher.model

import com.dalvalix.core.repository.meeting.model.MeetingType

data class Meeting(
  val id: String,
  val title: String,
  val startTime: Long,
  val endTime: Long,
  val type: MeetingType,
  val isInSession: Boolean = false
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Meeting) return false
    return id == other.id && startTime == other.startTime && endTime == other.endTime
  }

  /**
   * Combines the same three fields that equals compares, using the usual multiplier of 31, so
   * equal meetings always hash equally.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + startTime.hashCode()
    result = 31 * result + endTime.hashCode()
    return result
  }

  override fun toString(): String {
    return "Meeting(id=$id, title=$title, startTime=$startTime, endTime=$endTime, type=$type, isInSession=$isInSession)"
  }
}
