/*
 * Dagger MembersInjector for ScheduleMeetingDialogFragment. It keeps one Provider for each of four
 * fields: the profile event builder, the profile state manager, the event bus and a boolean
 * add-to-calendar preference. On injectMembers it writes a freshly requested value from each
 * provider into the fragment. The static create and inject methods offer the same work without the
 * caller building the injector or holding every provider.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.preference.BooleanPreference;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleMeetingDialogFragment_MembersInjector
    implements MembersInjector<ScheduleMeetingDialogFragment> {
  private final Provider<ProfileEventBuilder> profileEventBuilderProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<BooleanPreference> addToCalendarUserPreferenceProvider;

  /**
   * Each provider is stored as given; the argument order matches create, which forwards to this
   * constructor.
   */
  public ScheduleMeetingDialogFragment_MembersInjector(
      Provider<ProfileEventBuilder> profileEventBuilderProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<Bus> busProvider,
      Provider<BooleanPreference> addToCalendarUserPreferenceProvider) {
    this.profileEventBuilderProvider = profileEventBuilderProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.busProvider = busProvider;
    this.addToCalendarUserPreferenceProvider = addToCalendarUserPreferenceProvider;
  }

  public static MembersInjector<ScheduleMeetingDialogFragment> create(
      Provider<ProfileEventBuilder> profileEventBuilderProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<Bus> busProvider,
      Provider<BooleanPreference> addToCalendarUserPreferenceProvider) {
    return new ScheduleMeetingDialogFragment_MembersInjector(profileEventBuilderProvider, profileStateManagerProvider, busProvider, addToCalendarUserPreferenceProvider);
  }

  @Override
  public void injectMembers(ScheduleMeetingDialogFragment instance) {
    // Fields are filled in declaration order. Each line calls get() once, so any value a provider
    // creates per call is new for every injection.
    injectProfileEventBuilder(instance, profileEventBuilderProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectBus(instance, busProvider.get());
    injectAddToCalendarUserPreference(instance, addToCalendarUserPreferenceProvider.get());
  }

  public static void injectProfileEventBuilder(ScheduleMeetingDialogFragment instance,
      ProfileEventBuilder profileEventBuilder) {
    instance.profileEventBuilder = profileEventBuilder;
  }

  public static void injectProfileStateManager(ScheduleMeetingDialogFragment instance,
      ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectBus(ScheduleMeetingDialogFragment instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Like the other static setters, this writes the field directly, which needs the fragment's
   * field to be visible in this package.
   */
  public static void injectAddToCalendarUserPreference(ScheduleMeetingDialogFragment instance,
      BooleanPreference addToCalendarUserPreference) {
    instance.addToCalendarUserPreference = addToCalendarUserPreference;
  }
}
