/*
 * Declares a setter and getter pair for one boolean state flag.
 */
package com.dalvalix.android.model.api;

public interface IScreenCaptureModel {
    void setIsCapturing(boolean value);

    boolean isCapturing();
}
