package com.pelvaro.audio.stats;

/**
 * Statistics of the audio stream (levels, codec) as the audio engine reports them in an AqeStatistic. The
 * present code only carries them; none of their figures is read.
 */
public class AudioStatistic {
}
