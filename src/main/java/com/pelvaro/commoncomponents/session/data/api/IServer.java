/*
 * Exposes a server's address data and a settable reachability score; servers are comparable, so
 * lists of them can be sorted.
 */
package com.pelvaro.commoncomponents.session.data.api;

import java.util.List;

/**
 * A collaboration server: its address, ports and measured reachability.
 */
public interface IServer extends Comparable<IServer>
{
    String getIpAddress();

    List<Integer> getPorts();

    String getName();

    String getDnsName();

    int getReachability();

    void setReachability(int reachability);
}
