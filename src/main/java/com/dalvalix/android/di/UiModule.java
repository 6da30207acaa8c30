/*
 * Binds AppContainer to the shared AppContainer.DEFAULT constant for the app scope, with no
 * dependencies.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.ui.AppContainer;

import dagger.Provides;

@dagger.Module
public class UiModule {
    @AppScope
    @Provides
    AppContainer provideAppContainer() {
        return AppContainer.DEFAULT;
    }
}
