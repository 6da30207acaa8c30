/*
 * Carries a codec description as seven values set in the constructor and exposed only through
 * getters. Nothing ties the fields to each other, so a frame length, sample rate and
 * samples-per-frame that disagree are kept as given.
 */
package com.pelvaro.audio.stats;

/**
 * Can be used to represent the currently active codec.
 */
public class AudioCodecDescription {
	private String name;
	private int payloadType;
	private long sampleFrequencyHz;
	private long samplesPerFrame;
	private long frameLengthMs;
	private long audioChannels;
	private long bitRateBps;

	/**
	 * Arguments are stored without validation, so zero or negative values pass straight through to
	 * the getters.
	 */
	public AudioCodecDescription(String name, int payloadType, long sampleFrequencyHz,
			long samplesPerFrame, long frameLengthMs, long audioChannels, long bitRateBps) {
		this.name = name;
		this.payloadType = payloadType;
		this.sampleFrequencyHz = sampleFrequencyHz;
		this.samplesPerFrame = samplesPerFrame;
		this.frameLengthMs = frameLengthMs;
		this.audioChannels = audioChannels;
		this.bitRateBps = bitRateBps;
	}

	public String getName() {
		return name;
	}

	public int getPayloadType() {
		return payloadType;
	}

	public long getSampleFrequencyHz() {
		return sampleFrequencyHz;
	}

	public long getSamplesPerFrame() {
		return samplesPerFrame;
	}

	public long getFrameLengthMs() {
		return frameLengthMs;
	}

	public long getAudioChannels() {
		return audioChannels;
	}

	public long getBitRateBps() {
		return bitRateBps;
	}
}
