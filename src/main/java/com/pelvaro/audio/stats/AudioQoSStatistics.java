/*
 * Holds the QoS configuration given to the AQE. Burst-loss parameters and interactivity are
 * floats, while delay and jitter-buffer targets are ints in milliseconds, plus an integer
 * transport mode. All seven values are set once by the constructor and read through getters;
 * nothing is validated or derived.
 */
package com.pelvaro.audio.stats;

/**
 * Details about Audio Quality of Service configuration. Used to represent the
 * input configuration of the AQE.
 */
public class AudioQoSStatistics {
    private float burstProbability;
    private float meanBurstLength;
    private float interactivity;
    private int acceptableDelayMs;
    private int requiredTransportDelayMs;
    private int jitterBufferTargetMs;
    /**
     * Kept as a raw int; this class maps it to no named modes, so callers interpret the number
     * themselves.
     */
    private int transportMode;
    
    public AudioQoSStatistics(float burstProbability, float meanBurstLength, float interactivity,
            int acceptableDelayMs, int requiredTransportDelayMs, int jitterBufferTargetMs, int transportMode) {
        this.burstProbability = burstProbability;
        this.meanBurstLength = meanBurstLength;
        this.interactivity = interactivity;
        this.acceptableDelayMs = acceptableDelayMs;
        this.requiredTransportDelayMs = requiredTransportDelayMs;
        this.jitterBufferTargetMs = jitterBufferTargetMs;
        this.transportMode = transportMode;
    }

    public float getBurstProbability() {
        return burstProbability;
    }

    public float getMeanBurstLength() {
        return meanBurstLength;
    }

    public float getInteractivity() {
        return interactivity;
    }

    public int getAcceptableDelayMs() {
        return acceptableDelayMs;
    }

    public int getRequiredTransportDelayMs() {
        return requiredTransportDelayMs;
    }

    public int getJitterBufferTargetMs() {
        return jitterBufferTargetMs;
    }
    
    public int getTransportMode() {
        return transportMode;
    }
}
