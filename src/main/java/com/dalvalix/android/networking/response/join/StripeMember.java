/*
 * Models one stripe member as a participant id and its servers, mapped by Gson from
 * "participantId" and "servers". Its reachability is the sum of its servers' reachability values,
 * and members order themselves by that sum, highest first. getServerList hands out a new list
 * sorted by each Server's compareTo, so the mapped list itself is never reordered. getReachability
 * and toString both read servers through that sorted copy.
 */
package com.dalvalix.android.networking.response.join;

import android.util.Log;

import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class StripeMember implements IStripeMember {
    @SerializedName("servers")
    private List<Server> servers;

    @SerializedName("participantId")
    private Integer participantId;

    public StripeMember(List<Server> servers,
                        Integer participantId) {
        this.servers = servers;
        this.participantId = participantId;
    }

    @Override
    public Integer getParticipantId() {
        return this.participantId;
    }

    @Override
    public List<IServer> getServerList() {
        List<IServer> serverList = null;

        // A null server list stays null here; callers such as getReachability and toString check
        // for it.
        if (this.servers != null) {
            serverList = new ArrayList<>();
            serverList.addAll(this.servers);

            // Uses Server.compareTo, which puts higher reachability first: servers at 2 and 5 come
            // back as 5, 2.
            Collections.sort(serverList);
        }

        return serverList;
    }

    /**
     * Sums the reachability of every server and logs each one. For example, servers at 2 and 5
     * give 7, and a member without servers gives 0.
     */
    @Override
    public int getReachability() {
        int result = 0;
        IServer server;
        List<IServer> serverList = this.getServerList();

        // A missing server list becomes an empty iterator, so the loop is skipped and the sum
        // stays 0.
        Iterator<IServer> i = serverList != null ? serverList.iterator() : Collections.<IServer>emptyIterator();
        while (i.hasNext()) {
            server = i.next();
            Log.i("MCC", "Server: " + server.getIpAddress() + "; Reachability: " + server.getReachability());
            result += server.getReachability();
        }

        Log.i("MCC", "Stripe Member: " + this.getParticipantId() + "; Reachability: " + result);
        return result;
    }

    /**
     * Descending by total reachability: this at 7 and other at 3 gives 3 - 7 = -4, so this sorts
     * first; a null other sorts after. Each call recomputes both sums and logs them.
     */
    @Override
    public int compareTo(IStripeMember other) {
        if (other == null) {
            return -1;
        }
        return other.getReachability() - this.getReachability();
    }

    @Override
    public String toString() {
        List<IServer> serverList = this.getServerList();
        // Servers print through Server.toString, so the list shows IP addresses in sorted order.
        return "ID: " + participantId + "; Servers: " + (serverList != null ? serverList.toString() : "null");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        StripeMember that = (StripeMember) o;

        // Compares the mapped list as stored, so the same servers in a different order are not
        // equal.
        return Objects.equals(this.servers, that.servers) &&
               Objects.equals(this.participantId, that.participantId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.servers, this.participantId);
    }
}
