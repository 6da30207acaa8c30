package com.dalvalix.android.delegate.api;

/**
 * Instances of classes that implement this interface delegate a set of functionalities, which depend on an active
 * virtual meeting session.
 */
public interface ISessionFeatureDelegate {

    /**
     * Gives instances of this type a chance to perform some kind of setup that would be called
     * after construction, but relies on other delegates having been set as well.
     */
    void setup();
}
