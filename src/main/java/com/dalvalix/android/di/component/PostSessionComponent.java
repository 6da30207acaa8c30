/*
 * Child of AppComponent under @PostSessionScope, built from PostSessionModule, used only to inject
 * PostSessionActivity.
 */
package com.dalvalix.android.di.component;

import com.dalvalix.android.di.PostSessionModule;
import com.dalvalix.android.di.scope.PostSessionScope;
import com.dalvalix.android.ui.activity.PostSessionActivity;

import dagger.Subcomponent;

@PostSessionScope
@Subcomponent(modules = { PostSessionModule.class })
public interface PostSessionComponent {
    void inject(PostSessionActivity activity);
}
