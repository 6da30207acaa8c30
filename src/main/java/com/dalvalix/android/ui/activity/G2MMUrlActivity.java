/*
 * Keeps JoinUrlActivity's whole flow: intent handling, the start-or-join choice and the return
 * home on bad input. It changes only how a link is read, taking the profile id and optional room
 * id from the path through GoToMeetMeUtils instead of a meeting id. A null result goes down
 * JoinUrlActivity's invalid-link path.
 */
package com.dalvalix.android.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils;

import javax.inject.Inject;

/**
 * Entry of a personal meeting room link, ".../<profile>[/<room>]": joins the room by profile id
 * (or starts it when it is the signed-in user's own).
 */
public class G2MMUrlActivity extends JoinUrlActivity {

    private static final String TAG = "G2MMUrlActivity";

    @Inject
    ILogger logger;

    /**
     * Needed because JoinUrlActivity.inject passes this as a JoinUrlActivity, which selects the
     * component's overload for that type and leaves logger unset. This overload also fills the
     * inherited fields, since Dagger injects supertype members.
     */
    @Override
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected JoinInputParams parseJoinInput(Uri uri) {
        String path = uri.getPath();
        // The path must pass the personal room check before any id is read, and a link with no
        // path is rejected the same way.
        if (path == null || !GoToMeetMeUtils.isGotomeetmeInputValid(path)) {
            logger.log(ILogger.Target.Local, Log.INFO, TAG, "Not a personal room link: " + uri);
            return null;
        }
        String profileId = GoToMeetMeUtils.parseProfileIdFromInput(path);
        // An empty profile id also yields null, but without a log line.
        if (TextUtils.isEmpty(profileId)) {
            return null;
        }
        // The room id is set to whatever parseRoomIdFromInput returns, without a check.
        return JoinInputParams.newInstance()
                .setProfileId(profileId)
                .setRoomId(GoToMeetMeUtils.parseRoomIdFromInput(path));
    }
}
