/*
 * Names the telemetry targets to which an audio session can report quality data.
 */
package com.pelvaro.commoncomponents.audio.aqm.environment;

/**
 * The audio quality telemetry environment that an audio session reports to.
 */
public enum TelemetryEnvironment {
    LIVE,
    RC,
    MOCK_MODE
}
