package com.pelvaro.commoncomponents.audio.aqm.environment;

/**
 * Where audio quality telemetry is sent.
 */
public enum TelemetryEnvironment
{
    RC, LIVE, MOCK_MODE
}
