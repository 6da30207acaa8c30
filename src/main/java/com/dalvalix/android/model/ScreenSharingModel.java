/*
 * Holds three screen-sharing flags: sharing, viewing and presenter. Each starts false and changes
 * only through its own setter; nothing ties them together, so any combination can be set.
 */
package com.dalvalix.android.model;

import com.dalvalix.android.model.api.IScreenSharingModel;

public class ScreenSharingModel implements IScreenSharingModel {

    private boolean isSharing;
    private boolean isViewing;
    private boolean isPresenter;

    @Override
    public void setIsSharing(boolean sharing) {
        isSharing = sharing;
    }

    @Override
    public boolean isSharing() {
        return isSharing;
    }

    @Override
    public boolean isViewing() {
        return isViewing;
    }

    @Override
    public void setIsViewing(boolean isViewing) {
        this.isViewing = isViewing;
    }

    @Override
    public void setIsPresenter(boolean presenter) {
        isPresenter = presenter;
    }

    @Override
    public boolean isPresenter() {
        return isPresenter;
    }
}
