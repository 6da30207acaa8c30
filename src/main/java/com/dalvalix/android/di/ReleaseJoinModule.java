/*
 * Binds ISessionFactory for release builds as a new SessionFactory, one instance per JoinScope
 * component, adding to JoinModule's bindings.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.scope.JoinScope;
import com.dalvalix.android.factory.SessionFactory;
import com.dalvalix.android.factory.api.ISessionFactory;

import dagger.Provides;

@dagger.Module(includes = JoinModule.class)
public class ReleaseJoinModule {
    @JoinScope
    @Provides
    public ISessionFactory provideSessionFactory() {
        return new SessionFactory() ;
    }
}
