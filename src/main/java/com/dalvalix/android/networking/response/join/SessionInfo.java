/*
 * Holds session details that Gson fills from the JSON keys named in the field annotations, plus a
 * participant role token, role and meeting id that callers set afterwards through setters. Getters
 * expose everything through ISessionInfo; the stripe member list is handed out as a new list typed
 * to the interface, and the delegation token is always null.
 */
package com.dalvalix.android.networking.response.join;

import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SessionInfo implements ISessionInfo {

    @SerializedName("sessionAttendeeKey")
    private String attendeeKey;

    @SerializedName("commProtocolVersion")
    private Integer commProtocolVersion;

    @SerializedName("nativeEPVersion")
    private Integer nativeEPVersion;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("sessionSecret")
    private String sessionSecret;

    @SerializedName("stripeMembers")
    private List<StripeMember> stripeMembers;

    private String participantRoleToken;
    private ISessionInfo.Role role;
    private String meetingId;
    
    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getSessionSecret() {
        return sessionSecret;
    }

    @Override
    public Integer getCommProtocolVersion() {
        return commProtocolVersion;
    }

    @Override
    public Integer getNativeEPVersion() {
        return nativeEPVersion;
    }
    
    @Override
    public List<IStripeMember> getStripeMembers() {
        // Stays null when no stripe members were mapped, so callers must handle null as well as an
        // empty list.
        List<IStripeMember> stripeMemberList = null;

        if (stripeMembers != null) {
            // Copying into a new list widens List<StripeMember> to List<IStripeMember>; changes to
            // the returned list do not touch the field.
            stripeMemberList = new ArrayList<>();
            stripeMemberList.addAll(stripeMembers);
        }

        return stripeMemberList;
    }

    @Override
    public String getAttendeeKey() {
        return attendeeKey;
    }

    @Override
    public String getDelegationToken() {
        // No delegation token is kept here, so this returns null whatever else is set.
        return null;
    }
    
    @Override
    public void setAttendeeKey(String key) {
        this.attendeeKey = key;
    }

    @Override
    public String getParticipantRoleToken() {
        return this.participantRoleToken;
    }

    public void setParticipantRoleToken(String participantRoleToken) {
        this.participantRoleToken = participantRoleToken;
    }

    @Override
    public ISessionInfo.Role getRole() {
        return this.role;
    }

    @Override
    public String getMeetingId() {
        return this.meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setRole(ISessionInfo.Role role) {
        this.role = role;
    }
}
