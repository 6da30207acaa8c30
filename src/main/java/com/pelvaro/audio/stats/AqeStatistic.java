/*
 * Groups one sample of AQE statistics: a microphone level and a soft-mute flag, plus separate
 * audio, network and system statistic objects. All are set once in the constructor and read back
 * through getters, and no setters exist.
 */
package com.pelvaro.audio.stats;

/**
 * Represents the overall statistics of the AQE.
 */
public class AqeStatistic {
    private long micLevel;
    private boolean micIsSoftMuted;
    private AudioStatistic audioStats;
    private NetworkStatistic networkStats;
    private SystemStatistic systemStats;

    /**
     * References are stored as passed, so a null sub-statistic is accepted here and later returned
     * unchanged by its getter.
     */
    public AqeStatistic(long micLevel, boolean micIsSoftMuted, AudioStatistic audioStats,
            NetworkStatistic networkStats, SystemStatistic systemStats) {
        this.micLevel = micLevel;
        this.micIsSoftMuted = micIsSoftMuted;
        this.audioStats = audioStats;
        this.networkStats = networkStats;
        this.systemStats = systemStats;
    }

    public long getMicLevel() {
        return micLevel;
    }

    public boolean isMicIsSoftMuted() {
        return micIsSoftMuted;
    }

    public AudioStatistic getAudioStats() {
        return audioStats;
    }

    public NetworkStatistic getNetworkStats() {
        return networkStats;
    }

    public SystemStatistic getSystemStats() {
        return systemStats;
    }
}
