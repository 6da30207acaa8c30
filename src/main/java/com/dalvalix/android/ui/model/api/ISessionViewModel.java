/*
 * Declares the one query a session screen makes to choose its content layout from five states.
 * VIEWING_VIDEO is shared by the waiting-room and presenter cases.
 */
package com.dalvalix.android.ui.model.api;

public interface ISessionViewModel {
    enum SessionContentState {
        WAITING_ROOM_NOT_VIEWING_VIDEO,
        SCREEN_VIEWING_NOT_VIEWING_VIDEO,
        VIEWING_VIDEO,
        PRESENTER_NOT_VIEWING_VIDEO,
        SCREEN_VIEWING_VIEWING_VIDEO
    }

    SessionContentState getSessionContentState();
}
