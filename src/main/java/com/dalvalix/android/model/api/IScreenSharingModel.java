/*
 * Holds three screen-sharing flags (presenter, sharing, viewing), each with its own getter and
 * setter.
 */
package com.dalvalix.android.model.api;

public interface IScreenSharingModel {

    boolean isPresenter();

    void setIsPresenter(boolean isPresenter);

    boolean isSharing();

    void setIsSharing(boolean isSharing);

    boolean isViewing();

    void setIsViewing(boolean isViewing);
}
