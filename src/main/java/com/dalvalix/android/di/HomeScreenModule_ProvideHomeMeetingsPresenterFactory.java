/*
 * Produces the home screen's MeetingsContract presenter from the profile state manager, the
 * recurring-meetings shortcut manager and the app state model. HomeScreenModule does the
 * construction. This factory only defers dependency lookup: it stores three providers, resolves
 * them in parameter order whenever get() runs, and passes the values through the static proxy. The
 * proxy calls the module and rejects a null presenter with a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.presentation.home.meetings.MeetingsContract;
import com.dalvalix.core.data.ProfileStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HomeScreenModule_ProvideHomeMeetingsPresenterFactory implements Factory<MeetingsContract.Presenter> {
  private final HomeScreenModule module;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<RecurringMeetingsShortcutManager> recurringMeetingsShortcutManagerProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  /**
   * Stores the module and the three providers as given; none is called here, so the graph can be
   * wired before any dependency exists.
   */
  public HomeScreenModule_ProvideHomeMeetingsPresenterFactory(HomeScreenModule module, Provider<ProfileStateManager> profileStateManagerProvider, Provider<RecurringMeetingsShortcutManager> recurringMeetingsShortcutManagerProvider, Provider<IAppStateModel> appStateModelProvider) {
    this.module = module;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.recurringMeetingsShortcutManagerProvider = recurringMeetingsShortcutManagerProvider;
    this.appStateModelProvider = appStateModelProvider;
  }

  @Override
  public MeetingsContract.Presenter get() {
    // The profile state manager is resolved first, then the shortcut manager, then the app state
    // model, matching provideHomeMeetingsPresenter's parameters.
    return proxyProvideHomeMeetingsPresenter(module, profileStateManagerProvider.get(), recurringMeetingsShortcutManagerProvider.get(), appStateModelProvider.get());
  }

  /**
   * Static counterpart of the constructor, with identical arguments and no extra work.
   */
  public static HomeScreenModule_ProvideHomeMeetingsPresenterFactory create(HomeScreenModule module, Provider<ProfileStateManager> profileStateManagerProvider, Provider<RecurringMeetingsShortcutManager> recurringMeetingsShortcutManagerProvider, Provider<IAppStateModel> appStateModelProvider) {
    return new HomeScreenModule_ProvideHomeMeetingsPresenterFactory(module, profileStateManagerProvider, recurringMeetingsShortcutManagerProvider, appStateModelProvider);
  }

  /**
   * Usable without providers when the three values are already resolved; the only behaviour beyond
   * delegation is the null check.
   */
  public static MeetingsContract.Presenter proxyProvideHomeMeetingsPresenter(HomeScreenModule instance, ProfileStateManager profileStateManager, RecurringMeetingsShortcutManager recurringMeetingsShortcutManager, IAppStateModel appStateModel) {
    return Preconditions.checkNotNull(instance.provideHomeMeetingsPresenter(profileStateManager, recurringMeetingsShortcutManager, appStateModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
