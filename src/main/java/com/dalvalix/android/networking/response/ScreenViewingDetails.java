/*
 * Gson-mapped screen sharing session data from a meeting response: session identifiers, secret,
 * tokens and protocol versions, read and written through plain accessors. Its presence alone makes
 * MeetingDetails.isInSession report true.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

public class ScreenViewingDetails {
    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("sessionKey")
    private String sessionKey;

    @SerializedName("sessionSecret")
    private String sessionSecret;

    @SerializedName("attendeeToken")
    private String attendeeToken;

    /**
     * The protocol and endpoint versions are Integer objects, so they stay null when the response
     * omits them and unboxing them then throws.
     */
    @SerializedName("commProtocolVersion")
    private Integer commProtocolVersion;

    @SerializedName("nativeEPVersion")
    private Integer nativeEPVersion;

    @SerializedName("organizerToken")
    private String organizerToken;

    @SerializedName("delegationToken")
    private String delegationToken;

    public String getSessionSecret() {
        return sessionSecret;
    }

    public String getAttendeeToken() {
        return attendeeToken;
    }

    public Integer getCommProtocolVersion() {
        return commProtocolVersion;
    }

    public Integer getNativeEPVersion() {
        return nativeEPVersion;
    }

    public String getSessionId () {
        return sessionId;
    }

    public String getSessionKey () {
        return sessionKey;
    }

    public String getDelegationToken() {
        return delegationToken;
    }

    public void setSessionId(String id) {
        sessionId = id;
    }

    public void setSessionKey(String key) {
        sessionKey = key;
    }

    public void setSessionSecret(String ss) {
        sessionSecret = ss;
    }

    public void setAttendeeToken(String at) {
        attendeeToken = at;
    }

    public void setCommProtocolVersion(Integer cpv) {
        commProtocolVersion = cpv;
    }

    public void setNativeEPVersion(Integer nepv) {
        nativeEPVersion = nepv;
    }

    public void setDelegationToken(String dt) {
        delegationToken = dt;
    }
}
