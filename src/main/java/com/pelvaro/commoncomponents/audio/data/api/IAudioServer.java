/*
 * Read-only view of one audio server: its name, IP address and ports.
 */
package com.pelvaro.commoncomponents.audio.data.api;

import java.util.List;

/**
 * A voice gateway server that the audio session may connect to.
 */
public interface IAudioServer {

    String getName();

    String getIpAddress();

    List<Integer> getPortList();
}
