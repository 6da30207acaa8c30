/*
 * Narrows JoinUrlActivity for launcher links: it fixes the join type, injects through the app
 * component, and turns every join into a start, or into a detour to ProfilePlaceholderActivity
 * when signed out.
 */
package com.dalvalix.android.ui.activity;

import android.content.Intent;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.ui.util.JoinType;

/**
 * Entry of a launcher-service link (dalvalix-launcher://join/<meeting id>), with which a launcher
 * starts the user's meeting at once. It is reported as a launcher-URL join and always goes through
 * the start dialog.
 */
public class LauncherServiceUrlActivity extends JoinUrlActivity {

    @Override
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    /**
     * The intent is ignored, so every link handled here yields the same type.
     */
    @Override
    protected JoinType getJoinType(Intent intent) {
        return JoinType.LauncherUrl;
    }

    /**
     * Starting needs a signed-in account: a signed-out user gets the sign-in screen instead.
     */
    @Override
    protected void initiateJoin(JoinInputParams joinInputParams) {
        if (appStateModel.isLoggedIn()) {
            // Marks the params as starting, whatever the link set, before the base class handles
            // them.
            super.initiateJoin(joinInputParams.setIsStarting(true));
        } else {
            ProfilePlaceholderActivity.start(this);
            finish();
        }
    }
}
