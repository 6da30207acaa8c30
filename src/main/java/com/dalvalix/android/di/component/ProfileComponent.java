/*
 * Child of AuthenticationComponent under @ProfileScope that injects the profile service, activity
 * and meeting-editing screens from ProfileModule and exposes IProfileModel. Its plus method builds
 * StartMeetingComponent, which takes both StartMeetingModule and its own ReleaseJoinModule
 * instance, so join bindings there are built inside that child rather than shared with a
 * JoinComponent.
 */
package com.dalvalix.android.di.component;

import com.dalvalix.android.di.ProfileModule;
import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.StartMeetingModule;
import com.dalvalix.android.di.scope.ProfileScope;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.ui.activity.ProfileActivity;
import com.dalvalix.android.ui.fragment.EditMeetingFragment;
import com.dalvalix.android.ui.fragment.dialog.ScheduleMeetingDialogFragment;

import dagger.Subcomponent;

@ProfileScope
@Subcomponent(modules = ProfileModule.class)
public interface ProfileComponent {
    void inject(ProfileService service);
    void inject(ProfileActivity activity);
    void inject(EditMeetingFragment fragment);
    void inject(ScheduleMeetingDialogFragment DialogFragment);

    /** The signed-in user's profile model, which the home screen's meetings list keeps up to date. */
    IProfileModel getProfileModel();

    StartMeetingComponent plus(StartMeetingModule startMeetingModule,
                               ReleaseJoinModule releaseJoinModule);
}
