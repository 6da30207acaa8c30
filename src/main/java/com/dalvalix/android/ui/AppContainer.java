/*
 * Lets an activity ask for the view group its layout goes into, so the container around the screen
 * can be swapped.
 */
package com.dalvalix.android.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The root container an activity inflates its screen into. DEFAULT is the window's content view;
 * a debug build could wrap it with its own drawer.
 */
public interface AppContainer {

    /**
     * @return the view group to put the activity's layout in
     */
    ViewGroup bind(Activity activity);

    AppContainer DEFAULT = new AppContainer() {
        @Override
        public ViewGroup bind(Activity activity) {
            // The frame that holds the activity's content views.
            return activity.findViewById(android.R.id.content);
        }
    };
}
