/*
 * Creates the join subcomponent and keeps its module in a static field, so that later factories
 * can reuse the same module.
 */
package com.dalvalix.android.di.factory;

import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.component.AppComponent;
import com.dalvalix.android.di.component.JoinComponent;

/**
 * The JoinComponentFactory provides access to join component and join modules.
 */
public final class JoinComponentFactory {
    private static ReleaseJoinModule releaseJoinModule;

    public static JoinComponent create(AppComponent appComponent) {
        // The field is overwritten on every call, so getJoinModule returns the module from the
        // newest create.
        releaseJoinModule = new ReleaseJoinModule();
        return appComponent.plus(releaseJoinModule);
    }

    /**
     * Returns null until create has run at least once.
     */
    public static ReleaseJoinModule getJoinModule() {
        return releaseJoinModule;
    }

    // cannot be instantiated
    private JoinComponentFactory() {
    }
}
