/*
 * Groups a stripe member's servers with a participant id and a reachability score; members are
 * comparable, so they can be sorted.
 */
package com.pelvaro.commoncomponents.session.data.api;

import java.util.List;

/**
 * One member of a session's server stripe: its servers, ordered by reachability.
 */
public interface IStripeMember extends Comparable<IStripeMember>
{
    Integer getParticipantId();

    List<IServer> getServerList();

    int getReachability();
}
