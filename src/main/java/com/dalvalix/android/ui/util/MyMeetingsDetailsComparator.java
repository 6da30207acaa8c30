package com.dalvalix.android.ui.util;

import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;

import java.util.Comparator;

/**
 * Orders in-session meetings first, then impromptu, scheduled and recurring; ties within a type
 * fall back to subject ignoring case, with scheduled meetings ordered by start time first.
 */
public class MyMeetingsDetailsComparator implements Comparator<MeetingDetails> {
	@Override
	public int compare(MeetingDetails lhs, MeetingDetails rhs) {

		// put in-session meetings first
		if (lhs.isInSession() && !rhs.isInSession()) {
			return -1;
		} else if(!lhs.isInSession() && rhs.isInSession()) { 
			return 1;
		}

		int lhsMeetingTypeRank = getMeetingTypeRank(lhs.getType());
		int rhsMeetingTypeRank = getMeetingTypeRank(rhs.getType());

		if(lhsMeetingTypeRank > rhsMeetingTypeRank) {
			return 1;
		} else if(lhsMeetingTypeRank < rhsMeetingTypeRank) {
			return -1;
		} else if(lhs.getType() == MeetingType.IMPROMPTU || lhs.getType() == MeetingType.RECURRING){
			// Rank is the same for the same types so for impromptu and recurring, rank by title
			return lhs.getSubject().compareToIgnoreCase(rhs.getSubject());
		} else if(lhs.getType() == MeetingType.SCHEDULED) {

			// Get times for scheduled meetings
			int temp = TimeUtils.compareTime(lhs.getScheduledStartTime(), rhs.getScheduledStartTime());

			if(temp != 0) {
				return temp;
			} else {
				// just in case two scheduled meetings have same start time, 
				// we sort them by title
				return lhs.getSubject().compareToIgnoreCase(rhs.getSubject());
			}
		}

		return 0;
	}

	/**
	 * Lower rank sorts earlier. Any other type ranks 0, together with impromptu.
	 */
	private int getMeetingTypeRank(MeetingType type) {

		if(type == MeetingType.IMPROMPTU) return 0;
		if(type == MeetingType.SCHEDULED) return 1;
		if(type == MeetingType.RECURRING) return 2;

		return 0;
	}
}
