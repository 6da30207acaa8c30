package com.pelvaro.audio;

import android.content.Context;

/**
 * Provides operations to connect an audio-only session and control the conference.
 */
public interface IAudioEngine {
	
    /**
     * Connects to an audio server.
     *
     * @param  context		the context
     * @param  serverName	the audio server name
     * @param  dispatcher	the audio data notifications listener
     * @param  p2p		the peer-to-peer flag
     */
	 
    int connect(Context context, String serverName, IAudioDispatchHandler dispatcher, boolean p2p);


    /**
     * Disconnects the audio channel from the audio server.
     */
    int disconnect();

    /**
     * Sets the mute state of the local audio channel on the audio server.
     *
     * @param    isMandatory     the mandatory flag
     * @param    confId          the conference ID
     * @param    me              the local participant ID
     */
    int muteSelf(boolean isMandatory, int confId, int me);

    /**
     * Mutes a participant on the audio server.
     *
     * @param    isMandatory     the mandatory flag
     * @param    confId      	 the conference ID
     * @param    participantId   the participant ID
     */
    int muteParticipant(boolean isMandatory, int confId, int participantId);

    /**
     * Unmutes a participant on the audio server.
     * @param    confId          the conference ID
     * @param    participantId   the participant ID
     */
    int unmuteParticipant( int confId, int participantId) ;

    /**
     * Drops a participant from the audio server.
     * @param    confId          the conference ID
     * @param    participantId   the participant ID
     */
    int drop( int confId, int participantId);

    /**
     * Set silence flag in conference to mute audio.
     * @param isSilent true will mute audio for conference participant.
     *                 false will unmute audio for conference participant.
     */
    int silence(boolean isSilent);

    /**
     * Enable or disable echo suppression.
     * @param enable true will enable echo suppression and vice versa
     */
    int enableEchoSuppression(boolean enable);

    /**
     * End audio session.
     * @param confId the conference ID
     */
    int endAudioSession(int confId);

    /**
     *	Method for set Echo Cancellation Mode.
     *  @param EchoCancellationMode		the audio Echo Cancellation Mode.
     *
     */
    int setEchoCancellationMode( EchoCancelerMode EchoCancellationMode );
    
    /**
     *	Method for set Capture or Render Volume.
     *  @param levelInDB		the volume value.
     *  @param isCapture		if true, set Volume for Capture device, if false, set Volume for Render device.
     *
     */
    int setVolume(int levelInDB, boolean isCapture);

    /**
     * Get supported Echo Canceler Mode.
     * @return supported Echo Canceler Mode
     */
	EchoCancelerMode []	getEchoCancelerModes();
	
}
