/*
 * Stores one boolean behind IScreenCaptureModel; the getter returns whatever the setter last
 * stored.
 */
package com.dalvalix.android.model;

import com.dalvalix.android.model.api.IScreenCaptureModel;

public class ScreenCaptureModel implements IScreenCaptureModel {
    /**
     * False by default until setIsCapturing is first called.
     */
    private boolean isCapturing;

    @Override
    public void setIsCapturing(boolean isCapturing) {
        this.isCapturing = isCapturing;
    }

    @Override
    public boolean isCapturing() {
        return this.isCapturing;
    }
}
