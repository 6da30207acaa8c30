/*
 * Names the two network kinds a telemetry event can report.
 */
package com.dalvalix.android.telemetry.polaris;

/**
 * The kind of network the device is on, sent as the network type measure of every Polaris event.
 */
public enum NetworkConnectionState {
    WIFI,
    CELLULAR
}
