/*
 * Root Dagger component for @AppScope, building its graph from the listed modules plus whatever
 * CoreComponent exposes, so a CoreComponent instance must be supplied when it is built. Bindings
 * marked @AppScope, such as those in UserModule, are created once per instance of this component.
 * The inject methods fill @Inject members of Android classes that the framework instantiates
 * itself. ReleaseAuthenticationModule, ReleaseJoinModule and PostSessionModule are left out of the
 * module list and are instead passed to the plus methods, which build child subcomponents that can
 * also use every binding here.
 */
package com.dalvalix.android.di.component;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.di.AnalyticsModule;
import com.dalvalix.android.di.AppModule;
import com.dalvalix.android.di.AuthModule;
import com.dalvalix.android.di.CalendarModule;
import com.dalvalix.android.di.EventsModule;
import com.dalvalix.android.di.PolarisModule;
import com.dalvalix.android.di.PostSessionModule;
import com.dalvalix.android.di.ReleaseAuthenticationModule;
import com.dalvalix.android.di.ReleaseBackEndModule;
import com.dalvalix.android.di.ReleaseDataModule;
import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.TelemetryEventModule;
import com.dalvalix.android.di.UiModule;
import com.dalvalix.android.di.UserModule;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.receiver.CalendarNotificationBroadcastReceiver;
import com.dalvalix.android.receiver.CalendarSyncBroadcastReceiver;
import com.dalvalix.android.service.AuthenticatorService;
import com.dalvalix.android.service.CalendarJobService;
import com.dalvalix.android.service.CalendarSyncService;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.ui.activity.AboutAppActivity;
import com.dalvalix.android.ui.activity.BaseActivity;
import com.dalvalix.android.ui.activity.CopyrightActivity;
import com.dalvalix.android.ui.activity.G2MMUrlActivity;
import com.dalvalix.android.ui.activity.JoinUrlActivity;
import com.dalvalix.android.ui.activity.LauncherServiceUrlActivity;
import com.dalvalix.android.ui.activity.LoginActivity;
import com.dalvalix.android.ui.activity.ProfilePlaceholderActivity;
import com.dalvalix.android.ui.activity.SupportActivity;
import com.dalvalix.android.ui.fragment.SettingsFragment;
import com.dalvalix.android.ui.fragment.dialog.RateAppInPlayStoreDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.SupportPhoneNumbersDialog;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.core.di.component.CoreComponent;

import dagger.Component;

@AppScope
@Component(dependencies = CoreComponent.class,
        modules = { AppModule.class,
                UiModule.class,
                ReleaseDataModule.class,
                AuthModule.class,
                CalendarModule.class,
                EventsModule.class,
                ReleaseBackEndModule.class,
                UserModule.class,
                PolarisModule.class,
                AnalyticsModule.class,
                TelemetryEventModule.class })
public interface AppComponent {
    // Members injection matches the declared parameter type exactly, so each class needing
    // injection must have its own method here or in a child component.
    void inject(DalvaLixApp app);
    void inject(CalendarNotificationBroadcastReceiver receiver);
    void inject(CalendarSyncBroadcastReceiver receiver);
    void inject(AuthenticatorService service);
    void inject(CalendarJobService service);
    void inject(CalendarSyncService service);
    void inject(LogoutService service);
    void inject(AboutAppActivity activity);
    // Injecting through BaseActivity fills only members declared on BaseActivity and its
    // superclasses; a subclass's own @Inject members need a method taking that subclass.
    void inject(BaseActivity activity);
    void inject(CopyrightActivity activity);
    void inject(G2MMUrlActivity activity);
    void inject(JoinUrlActivity activity);
    void inject(LauncherServiceUrlActivity activity);
    void inject(LoginActivity activity);
    void inject(ProfilePlaceholderActivity activity);
    void inject(SupportActivity activity);
    void inject(SettingsFragment fragment);
    void inject(RateAppInPlayStoreDialogFragment DialogFragment);
    void inject(SupportPhoneNumbersDialog DialogFragment);
    void inject(UserInfoDialogFragment DialogFragment);

    // Each call creates a new AuthenticationComponent; its @AuthenticationScope objects live as
    // long as the caller keeps that instance.
    AuthenticationComponent plus(ReleaseAuthenticationModule authenticationModule);

    // Each call creates a new JoinComponent with its own @JoinScope objects, built from the given
    // module instance.
    JoinComponent plus(ReleaseJoinModule joinModule);

    // Each call creates a new PostSessionComponent whose @PostSessionScope objects belong to that
    // instance only.
    PostSessionComponent plus(PostSessionModule postSessionModule);
}
