/*
 * Child of ProfileComponent under @JoinScope that combines StartMeetingModule with
 * ReleaseJoinModule to inject StartMeetingService and StartMeetingDialogFragment. It shares the
 * scope annotation with JoinComponent but is a separate graph, so scoped join objects are not
 * shared between them.
 */
package com.dalvalix.android.di.component;

import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.StartMeetingModule;
import com.dalvalix.android.di.scope.JoinScope;
import com.dalvalix.android.service.StartMeetingService;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;

import dagger.Subcomponent;

@JoinScope
@Subcomponent(
        modules = {
                StartMeetingModule.class,
                ReleaseJoinModule.class
        })
public interface StartMeetingComponent {
    void inject(StartMeetingService startMeetingService);
    void inject(StartMeetingDialogFragment dialogFragment);
}
