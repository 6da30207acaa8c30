/*
 * Builds the app-wide Dagger component, wiring an AppModule made from the given app to that app's
 * core component.
 */
package com.dalvalix.android.di.factory;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.di.AppModule;
import com.dalvalix.android.di.component.AppComponent;
import com.dalvalix.android.di.component.DaggerAppComponent;

public final class AppComponentFactory {

    public static AppComponent create(DalvaLixApp app) {
        // app.coreComponent must already be set before this call, because the builder takes
        // whatever value it holds at this point.
        return DaggerAppComponent.builder()
                .appModule(new AppModule(app))
                .coreComponent(app.coreComponent).build();
    }

    private AppComponentFactory() {
        /* cannot be instantiated */
    }
}
