package com.dalvalix.android.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The container an activity puts its layout into. DEFAULT is the activity's own content view.
 */
public interface AppContainer {

    ViewGroup get(Activity activity);

    AppContainer DEFAULT = new AppContainer() {
        @Override
        public ViewGroup get(Activity activity) {
            return (ViewGroup) activity.findViewById(android.R.id.content);
        }
    };
}
