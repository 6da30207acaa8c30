/*
 * Holds profile data gathered from several responses: account details, account settings, profile
 * details, a meeting list and one profile meeting. Setters take whole response objects or lists,
 * while single-value getters such as full name, email or avatar URL sit beside getters for those
 * objects.
 */
package com.dalvalix.android.model.api;

import com.dalvalix.android.networking.response.AccountDetails;
import com.dalvalix.android.networking.response.AccountSettings;
import com.dalvalix.android.networking.response.ProfileDetails;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import java.util.List;

public interface IProfileModel {
	String getMeetMeId();

	String getGoToMeetMeTitle();

	String getAvatarUrl();

	void setAccountDetails(
			AccountDetails accountDetails);

	void setAccountSettings(
			AccountSettings accountSettings);

	void setMyMeetings(List<MeetingDetails> myMeetings);

	void setMyProfileMeeting(MeetingDetails myProfileMeeting);

	MeetingDetails getMyProfileMeeting();

	String getFullName();

	String getEmail();

	AccountDetails getAccountDetails();

	AccountSettings getAccountSettings();

	boolean hasGoToMeetMe();

	String getProfileId();

	List<MeetingDetails> getMyMeetings();

	void setMyProfileDetails(ProfileDetails profileDetails);
}
