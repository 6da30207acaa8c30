/*
 * Caches the user's profile details, meeting list and account data and pushes each update outward:
 * meeting lists to the profile state manager and telemetry meeting counts, profile details to the
 * stored profile ids, a telemetry flag and analytics, account details to the user identity
 * manager, and account settings to the telemetry account tier. Getters read the cached objects
 * directly, so several require the matching setter to have run first.
 */
package com.dalvalix.android.model;

import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.response.AccountDetails;
import com.dalvalix.android.networking.response.AccountSettings;
import com.dalvalix.android.networking.response.ProfileDetails;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.dalvalix.core.telemetry.model.GlobalProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProfileModel implements IProfileModel {

    private final ProfileStateManager profileStateManager;
    private ProfileDetails myProfileDetails;
    private MeetingDetails myProfileMeeting;
    private List<MeetingDetails> myMeetings;
    private ITelemetryManager telemetryManager;
    private AccountDetails accountDetails;
    private AccountSettings accountSettings;
    private AnalyticsManager analyticsManager;
    private IUserIdentityManager userIdentityManager;

    public ProfileModel(ProfileStateManager profileStateManager, ITelemetryManager telemetryManager, IUserIdentityManager userIdentityManager, AnalyticsManager analyticsManager) {
        myMeetings = new ArrayList<>();
        this.profileStateManager = profileStateManager;
        this.telemetryManager = telemetryManager;
        this.userIdentityManager = userIdentityManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public List<MeetingDetails> getMyMeetings() {
        return myMeetings;
    }

    @Override
    public void setMyMeetings(List<MeetingDetails> meetings) {
        // Null becomes an empty list, so the title lookup and counts always have a list to walk; a
        // non-null list is stored as given.
        myMeetings = meetings == null ? new ArrayList<MeetingDetails>() : meetings;

        profileStateManager.updateMeetingsList(myMeetings);

        // Counts are recomputed from the stored list, e.g. meetings of types SCHEDULED, SCHEDULED,
        // RECURRING set 2 scheduled and 1 recurring.
        telemetryManager.setGlobalProperty(GlobalProperty.NumScheduledMeetings, getCountOfMyMeetingsByType(MeetingType.SCHEDULED));
        telemetryManager.setGlobalProperty(GlobalProperty.NumRecurringMeetings, getCountOfMyMeetingsByType(MeetingType.RECURRING));
    }

    @Override
    public boolean hasGoToMeetMe() {
        // Having GoToMeetMe means profile details have been set; no other check is made.
        return myProfileDetails != null;
    }

    @Override
    public void setMyProfileDetails(ProfileDetails details) {
        myProfileDetails = details;
        // details must not be null: the field is assigned first, so a null argument leaves it null
        // and throws here before any state is pushed out.
        profileStateManager.setProfileId(myProfileDetails.getProfileId());
        profileStateManager.setProfileUserKey(myProfileDetails.getUserKey());
        profileStateManager.setProfileMeetingId(myProfileDetails.getMeetingId());
        telemetryManager.setGlobalProperty(GlobalProperty.HasGoToMeetMeAccount, true);
        analyticsManager.trackHasGoToMeetMeUrlSet();
    }

    @Override
    public void setMyProfileMeeting(MeetingDetails meeting) {
        myProfileMeeting = meeting;
    }

    @Override
    public MeetingDetails getMyProfileMeeting() {
        return myProfileMeeting;
    }

    @Override
    public String getFullName() {
        // Requires setAccountDetails first; getEmail has the same precondition.
        return accountDetails.getFullName();
    }

    @Override
    public String getEmail() {
        return accountDetails.getEmail();
    }

    @Override
    public String getAvatarUrl() {
        // Requires setMyProfileDetails first, as getProfileId does; only getMeetMeId checks for
        // missing details.
        return myProfileDetails.getAvatarUrl();
    }

    @Override
    public String getMeetMeId() {
        return hasGoToMeetMe() ? myProfileDetails.getMeetingId() : null;
    }

    @Override
    public String getProfileId() {
        return myProfileDetails.getProfileId();
    }

    @Override
    public String getGoToMeetMeTitle() {
        if (myProfileDetails != null) {
            String id = myProfileDetails.getMeetingId();
            // Returns the subject of the first cached meeting whose id equals the profile's
            // meeting id; each meeting id must be non-null since equals is called on it.
            for (MeetingDetails meeting : myMeetings) {
                if (meeting.getId().equals(id)) {
                    return meeting.getSubject();
                }
            }
        }
        // Empty string, not null, when no profile is set or no meeting matches.
        return "";
    }

    @Override
    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    @Override
    public void setAccountDetails(AccountDetails accountDetails) {
        this.accountDetails = accountDetails;
        // Every call forwards the key, name and email, so accountDetails must not be null.
        userIdentityManager.setUserInformation(accountDetails.getUserKey(), accountDetails.getFullName(), accountDetails.getEmail());
    }

    @Override
    public AccountSettings getAccountSettings() {
        return accountSettings;
    }

    @Override
    public void setAccountSettings(AccountSettings accountSettings) {
        this.accountSettings = accountSettings;
        // The account tier is pushed to telemetry on each call, so accountSettings must not be
        // null.
        telemetryManager.setGlobalProperty(GlobalProperty.AccountTier, accountSettings.getAccountTier());
    }

    /**
     * Counts cached meetings whose type equals the given one; an empty or null list gives 0.
     */
    private int getCountOfMyMeetingsByType(MeetingType type) {
        int count = 0;

        if (myMeetings != null) {
            Iterator<MeetingDetails> meetingsDetailsIter = myMeetings.iterator();
            while (meetingsDetailsIter.hasNext()) {
                if (meetingsDetailsIter.next().getType() == type) {
                    count++;
                }
            }
        }

        return count;
    }
}
