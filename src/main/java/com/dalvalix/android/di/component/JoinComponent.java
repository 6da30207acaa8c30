/*
 * Child of AppComponent under @JoinScope, built from ReleaseJoinModule, that injects JoinService,
 * HallwayActivity and JoinDialogFragment; StartMeetingComponent reuses this scope annotation
 * elsewhere.
 */
package com.dalvalix.android.di.component;

import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.scope.JoinScope;
import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.ui.activity.HallwayActivity;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;

import dagger.Subcomponent;

@JoinScope
@Subcomponent(modules = { ReleaseJoinModule.class })
public interface JoinComponent {
    void inject(JoinService service);
    void inject(HallwayActivity activity);
    void inject(JoinDialogFragment DialogFragment);
}
