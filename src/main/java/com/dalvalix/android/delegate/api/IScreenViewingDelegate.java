/*
 * Session delegate exposing the IScreenViewing instance, whether viewing is on, and pause and
 * resume.
 */
package com.dalvalix.android.delegate.api;

import com.pelvaro.commoncomponents.api.IScreenViewing;

public interface IScreenViewingDelegate extends ISessionFeatureDelegate {

    IScreenViewing getScreenViewing();

    boolean isScreenViewingOn();

    void pause();

    void resume();
}
