/*
 * Mutable holder for join or start inputs, built with newInstance and chained setters that each
 * return this, for example newInstance().setMeetingId(id).setJoinType(type). No setter validates
 * input or clears other fields, so any mix of meeting id, profile id, room id and join URL can be
 * set. Unset fields read back as null, and isStarting as false.
 */
package com.dalvalix.android.data;

import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.core.repository.meeting.OnDemandStartType;

/**
 *
 * Creates a join or start input associated along with the meeting id or profile id.
 *
 */
public class JoinInputParams {

    /**
     * Defaults to false until setIsStarting is called.
     */
    private boolean isStarting;
    private String meetingId;
    private String joinUrl;
    private String profileId;
    private String roomId;
    private String sessionTrackingId;

    private JoinType joinType;
    private OnDemandStartType onDemandStartType;


    /**
     * Equivalent to the implicit public no-arg constructor; all fields start unset.
     */
    public static JoinInputParams newInstance() {
        return new JoinInputParams();
    }

    public JoinInputParams setMeetingId(String meetingId) {
        this.meetingId = meetingId;
        return this;
    }

    public JoinInputParams setProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public JoinInputParams setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
        return this;
    }

    public JoinInputParams setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public JoinInputParams setJoinType(JoinType joinType) {
        this.joinType = joinType;
        return this;
    }

    public JoinInputParams setSessionTrackingId(String sessionTrackingId) {
        this.sessionTrackingId = sessionTrackingId;
        return this;
    }

    public JoinInputParams setIsStarting(boolean isStarting) {
        this.isStarting = isStarting;
        return this;
    }

    /**
     * Also nullable, and set independently of isStarting.
     */
    public JoinInputParams setOnDemandStartType(OnDemandStartType onDemandStartType) {
        this.onDemandStartType = onDemandStartType;
        return this;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getProfileId() {
        return profileId;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSessionTrackingId() {
        return sessionTrackingId;
    }

    public boolean isStarting() {
        return isStarting;
    }

    public OnDemandStartType getOnDemandStartType() {
        return onDemandStartType;
    }
}
