/*
 * Child of AuthenticationComponent under @SessionScope, built from SessionModule, that injects the
 * in-session activities, fragments, dialogs and SessionService, and hands out
 * FreeUserLimitToolTip. @SessionScope objects are cached per instance of this component, so
 * screens see the same session objects only when all of them are injected from one
 * SessionComponent instance; a second instance yields a separate set.
 */
package com.dalvalix.android.di.component;

import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.di.scope.SessionScope;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlFragment;
import com.dalvalix.android.presentation.session.remoteview.CameraViewingFragment;
import com.dalvalix.android.service.SessionService;
import com.dalvalix.android.ui.activity.BaseSessionActivity;
import com.dalvalix.android.ui.activity.CommuterModeActivity;
import com.dalvalix.android.ui.activity.ParticipantListActivity;
import com.dalvalix.android.ui.activity.SessionActivity;
import com.dalvalix.android.ui.fragment.AudioFragment;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment;
import com.dalvalix.android.ui.fragment.ChatFragment;
import com.dalvalix.android.ui.fragment.ChatListFragment;
import com.dalvalix.android.ui.fragment.ParticipantListFragment;
import com.dalvalix.android.ui.fragment.ScreenViewingFragment;
import com.dalvalix.android.ui.fragment.WaitingRoomFragment;
import com.dalvalix.android.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.PromoteAndLeaveDialogFragment;
import com.dalvalix.android.ui.view.FreeUserLimitToolTip;

import dagger.Subcomponent;

@SessionScope
@Subcomponent(modules = { SessionModule.class })
public interface SessionComponent {
    void inject(PrimaryControlFragment fragment);
    void inject(CameraViewingFragment fragment);
    void inject(SessionService service);
    // Fills only members declared on BaseSessionActivity and its superclasses; a subclass's own
    // @Inject members need an inject method taking that subclass.
    void inject(BaseSessionActivity activity);
    void inject(CommuterModeActivity activity);
    void inject(ParticipantListActivity activity);
    void inject(SessionActivity activity);
    void inject(AudioFragment fragment);
    // Same rule as for the base activity: only members declared on BaseSessionFeatureFragment and
    // its ancestors are injected through this method.
    void inject(BaseSessionFeatureFragment fragment);
    void inject(ChatFragment fragment);
    void inject(ChatListFragment fragment);
    void inject(ParticipantListFragment fragment);
    void inject(ScreenViewingFragment fragment);
    void inject(WaitingRoomFragment fragment);
    void inject(PhoneNumbersDialogFragment DialogFragment);
    void inject(PromoteAndLeaveDialogFragment DialogFragment);

    // Provision method returning the tooltip from this component's graph, so it can be obtained
    // without a members-injection target.
    FreeUserLimitToolTip getFreeUserLimitToolTip();
}
