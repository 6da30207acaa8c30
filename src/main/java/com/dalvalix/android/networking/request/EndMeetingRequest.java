/*
 * Holds the id of the meeting to end together with a delegation token; both are set only by the
 * constructor and then read through getters.
 */
package com.dalvalix.android.networking.request;

import java.io.Serializable;

public class EndMeetingRequest implements Serializable {

    private String endMeetingId;
    private String delegationToken;
    public EndMeetingRequest(String endMeetingId, String delegationToken) {
        this.endMeetingId = endMeetingId;
        this.delegationToken = delegationToken;
    }

    public String getEndMeetingId() {
        return endMeetingId;
    }

    public String getDelegationToken() {
        return delegationToken;
    }
}
