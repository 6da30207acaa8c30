/*
 * Implements IAudioEngine by forwarding each call straight to a private native method and
 * returning its int result unchanged. No state is kept on the Java side. The native library must
 * be loaded before any call is made, or the runtime throws UnsatisfiedLinkError.
 */
package com.pelvaro.audio;

import android.content.Context;

public class AudioEngine implements IAudioEngine {
        
    @Override
    public int connect(Context context, String serverName, IAudioDispatchHandler dispatcher, boolean p2p) {
        return _connect(context, serverName, dispatcher, p2p);
    }

    @Override
    public int disconnect() {
        return _disconnect();
    }
    
    @Override
    public int muteSelf(  boolean isMandatory, int confId, int me ) {
        return _muteSelf(isMandatory, confId, me);
    }
    
    @Override    
    public int muteParticipant ( boolean isMandatory, int confId, int participantId ) {
        return _muteParticipant(isMandatory, confId, participantId);
    }
    
    @Override       
    public int unmuteParticipant ( int confId, int participantId ) {
        return _unmuteParticipant(confId, participantId);
    }

    @Override    
    public int drop( int confId, int participantId) {
        return _drop(confId, participantId);
    }
    
    @Override
    public int enableEchoSuppression( boolean enable ) {
        return _enableEchoSuppression(enable);
    }
    
    @Override
    public int setEchoCancellationMode( EchoCancelerMode mode ) {
       return _setEchoCancellationMode( mode.ordinal() );
    }
    
    @Override
    public int setVolume( int levelInDB, boolean isCapture ) {
        return _setVolume(levelInDB, isCapture);
    }
    
    @Override
    public int silence(boolean silence) {
        return _silence(silence);
    }
    
    @Override
    public int endAudioSession( int confId ) {
        return _endConference( confId );
    }

    @Override        
    public EchoCancelerMode[] getEchoCancelerModes() {
        return _getEchoCancelerModes();
    }
    
    // Native methods.
    private native int _silence(boolean silence);
    private native int _unmuteParticipant(int confId, int participantId);

    private native int _connect( Context context, String serverName, IAudioDispatchHandler dispatcher, boolean p2p); 
    private native int _disconnect();
    
    private native int _muteSelf( boolean isMandatory, int confId, int me );
    private native int _muteParticipant(boolean isMandatory, int confId, int participantId );
    private native int _drop(int confId, int participantId );
    private native int _enableEchoSuppression( boolean enable );
    private native EchoCancelerMode[] _getEchoCancelerModes();
    private native int _setEchoCancellationMode( int mode );
    private native int _setVolume(int levelInDB, boolean isCapture);
    private native int _endConference( int confId );
}
