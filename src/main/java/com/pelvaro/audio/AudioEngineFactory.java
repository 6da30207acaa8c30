package com.pelvaro.audio;

/**
 * This class provides hooks to instantiate an IAudioEngine implementation.
 * The implementation need not necessarily create a new instance on every call to create() method,
 * and may return an existing instance. 
 */
public final class AudioEngineFactory {

    private static IAudioEngine _instance = null;
    
    /**
     * Creates an instance of IAudioEngine implementation.
     * @return instance of {@link IAudioEngine}.
     * @throws  {@link UnsatisfiedLinkError}
     */
    public static IAudioEngine create() throws UnsatisfiedLinkError {

        // Lazily creates the single shared instance.
        synchronized (AudioEngineFactory.class) {
            // The class lock means concurrent first calls create only one AudioEngine, and later
            // calls return that same object.
            if (_instance == null) {
                _instance = new AudioEngine();
            }
        }

    return _instance;
        
    }

}
