/*
 * Read-only view of a front-end processor's IP address and port list.
 */
package com.pelvaro.commoncomponents.audio.data.api;

import java.util.List;

/**
 * A front-end processor of the conference bridge.
 */
public interface IFrontEndProcessor {

    String getIpAddress();

    List<Integer> getPortList();
}
