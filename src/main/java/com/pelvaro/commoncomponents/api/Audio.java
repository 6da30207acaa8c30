/*
 * Presents the audio API as a thin layer over an AudioConnectionManager: every call is forwarded
 * unchanged, and events come through the manager's own emitter, which this object stores in the
 * _emitter field it inherits from EventSubscriber.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.audio.AudioConnectionManager;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;

public class Audio extends EventSubscriber implements IAudio
{
    private AudioConnectionManager _audioConnectionManager;

    public Audio(AudioConnectionManager audioConnectionManager)
    {
        _audioConnectionManager = audioConnectionManager;
        // The same emitter object is shared, so listeners registered on _emitter hear the events
        // the manager emits.
        _emitter = _audioConnectionManager.getEmitter();
    }

    @Override
    public boolean connect(ConnectionType connectionType)
    {
        // connect and disconnect return the manager's boolean result without interpreting it.
        return _audioConnectionManager.connect(connectionType);
    }

    @Override
    public boolean disconnect() 
    {
        return _audioConnectionManager.disconnect();
    }
    
    @Override
    public void muteSelf(boolean muted,int participantId) 
    {
        _audioConnectionManager.muteSelf(muted,participantId);
    }

    @Override
    public void forceMuteParticipant(int participantId)
    {
        // Force and soft mute differ only in the flag passed to muteParticipant: true for force,
        // false for soft.
        _audioConnectionManager.muteParticipant(true,participantId);
    }

    @Override
    public void softMuteParticipant(int participantId)
    {
        _audioConnectionManager.muteParticipant(false, participantId);
    }

    @Override
    public void unmuteParticipant(int participantId)
    {
        _audioConnectionManager.unmuteParticipant(participantId);
    }

    @Override
    public boolean drop(int dropId) 
    {
        return _audioConnectionManager.drop(dropId);
    }

    @Override
    public IAudioInfo getAudioInfo() 
    {
        return _audioConnectionManager.getAudioInfo();
    }

    @Override
    public void setHandleAudioRouting(boolean value) 
    {
        _audioConnectionManager.setHandleAudioRouting(value);
    }
    
    @Override
    public void setAudioFeatures(AudioFeatures audioFeature)
    {
        _audioConnectionManager.setAudioFeatures(audioFeature);
    }

    @Override
    public void endAudioSession()
    {
        _audioConnectionManager.endAudioSession();
    }

    @Override
    public String getStatistics()
    {
        return _audioConnectionManager.getStatistics();
    }

    @Override
    public void setProvideStatistics(boolean provideStatistics)
    {
        _audioConnectionManager.setProvideStatistics(provideStatistics);
    }

}
