package com.pelvaro.audio.stats;

/**
 * Statistics of the network path (loss, jitter, delay) as the audio engine reports them in an AqeStatistic. The
 * present code only carries them; none of their figures is read.
 */
public class NetworkStatistic {
}
