/*
 * Works out which of the session screen's content layouts to show from three live flags: whether
 * the user is presenting and whether screen sharing is being viewed (both from the screen-sharing
 * model), and whether camera video is being viewed (from the video model). The flags are read
 * again on every call, never cached, so the answer follows the models' current state.
 */
package com.dalvalix.android.ui.model;

import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.ui.model.api.ISessionViewModel;

public class SessionViewModel implements ISessionViewModel {

    private IScreenSharingModel screenSharingModel;
    private IVideoModel videoModel;

    public SessionViewModel(IScreenSharingModel screenSharingModel, IVideoModel videoModel) {
        this.screenSharingModel = screenSharingModel;
        this.videoModel = videoModel;
    }

    @Override
    public SessionContentState getSessionContentState() {
        // The branches below cover all eight combinations of the three flags, so one of them
        // always replaces this starting value.
        SessionContentState result = SessionContentState.WAITING_ROOM_NOT_VIEWING_VIDEO;

        // Order matters: the presenter branches come before the screen-viewing ones. A presenter
        // who is also viewing the shared screen is therefore classed by the presenter branches;
        // with the camera on, that gives VIEWING_VIDEO.
        if (isInWaitingRoomAndNotViewingVideo()) {
            result = SessionContentState.WAITING_ROOM_NOT_VIEWING_VIDEO;
        } else if (isInWaitingRoomAndViewingVideo()) {
            result = SessionContentState.VIEWING_VIDEO;
        } else if (isPresenterAndNotViewingVideo()) {
            result = SessionContentState.PRESENTER_NOT_VIEWING_VIDEO;
        } else if (isPresenterAndViewingVideo()) {
            result = SessionContentState.VIEWING_VIDEO;
        } else if (isScreenViewingNotViewingVideo()) {
            result = SessionContentState.SCREEN_VIEWING_NOT_VIEWING_VIDEO;
        } else if (isScreenAndVideoViewing()) {
            result = SessionContentState.SCREEN_VIEWING_VIEWING_VIDEO;
        }

        return result;
    }

    private boolean isScreenViewingNotViewingVideo() {
        return isScreenViewing() && !isCameraViewing();
    }

    private boolean isScreenAndVideoViewing() {
        return isScreenViewing() && isCameraViewing();
    }

    private boolean isPresenterAndViewingVideo() {
        return isPresenter() && isCameraViewing();
    }

    private boolean isPresenterAndNotViewingVideo() {
        return isPresenter() && !isCameraViewing();
    }

    /**
     * Being in the waiting room means neither presenting nor viewing a shared screen. With the
     * camera on, it maps to the same VIEWING_VIDEO state as a presenter with the camera on.
     */
    private boolean isInWaitingRoomAndViewingVideo() {
        return !isPresenter() && !isScreenViewing() && isCameraViewing();
    }

    private boolean isInWaitingRoomAndNotViewingVideo() {
        return !isPresenter() && !isScreenViewing() && !isCameraViewing();
    }

    private boolean isCameraViewing() {
        return videoModel.isViewing();
    }

    private boolean isScreenViewing() {
        return screenSharingModel.isViewing();
    }

    private boolean isPresenter() {
        return screenSharingModel.isPresenter();
    }
}
