/*
 * Gson-mapped video section of a meeting response, with the session id, moderator and participant
 * tokens, and two forms of logon server list.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetails {
    /**
     * The JSON key sessionId maps to vcsSessionId; these fields are package-private.
     */
    @SerializedName("sessionId")
    String vcsSessionId;
    @SerializedName("moderatorToken")
    String moderatorToken;
    @SerializedName("participantToken")
    String participantToken;
    @SerializedName("logonServers")
    List<String> logonServers;
    /**
     * Holds structured server entries, unlike logonServers, which is a plain string list.
     */
    @SerializedName("logonServerAddresses")
    List<ServerDetails> logonServerAddresses;

    public String getVcsSessionId() {
        return vcsSessionId;
    }

    public String getModeratorToken() {
        return moderatorToken;
    }

    public String getParticipantToken() {
        return participantToken;
    }

    public List<String> getLogonServers() {
        return logonServers;
    }

    public List<ServerDetails> getLogonServerAddresses() {
        return logonServerAddresses;
    }

    /**
     * Holds one logon server as an IPv4 address and a DNS name, each read from its own key.
     */
    public static class ServerDetails {
        @SerializedName("ipv4")
        String ipv4;
        @SerializedName("dns")
        String dnsName;

        public String getDnsName() {
            return dnsName;
        }

        public String getIpv4() {
            return ipv4;
        }
    }
}
