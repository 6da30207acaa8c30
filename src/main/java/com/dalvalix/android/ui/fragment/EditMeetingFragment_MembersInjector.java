/*
 * Fills the three injected fields of an EditMeetingFragment for Dagger: its Bus, IProfileModel and
 * ProfileEventBuilder. Each comes from a stored Provider that is asked again on every
 * injectMembers call. Unlike ChatListFragment's injector, the bus is assigned through this class's
 * own injectBus, so it does not go through a base-class injector.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMeetingFragment_MembersInjector implements MembersInjector<EditMeetingFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IProfileModel> profileModelProvider;

  private final Provider<ProfileEventBuilder> profileEventBuilderProvider;

  public EditMeetingFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<IProfileModel> profileModelProvider,
      Provider<ProfileEventBuilder> profileEventBuilderProvider) {
    this.busProvider = busProvider;
    this.profileModelProvider = profileModelProvider;
    this.profileEventBuilderProvider = profileEventBuilderProvider;
  }

  /**
   * Static factory that Dagger calls; the order of the Provider arguments matches the
   * constructor's.
   */
  public static MembersInjector<EditMeetingFragment> create(Provider<Bus> busProvider,
      Provider<IProfileModel> profileModelProvider,
      Provider<ProfileEventBuilder> profileEventBuilderProvider) {
    return new EditMeetingFragment_MembersInjector(busProvider, profileModelProvider, profileEventBuilderProvider);
  }

  @Override
  public void injectMembers(EditMeetingFragment instance) {
    // The bus is set first, then the profile model and the event builder, so the fragment receives
    // all three fields in a single injection pass.
    injectBus(instance, busProvider.get());
    injectProfileModel(instance, profileModelProvider.get());
    injectProfileEventBuilder(instance, profileEventBuilderProvider.get());
  }

  public static void injectBus(EditMeetingFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectProfileModel(EditMeetingFragment instance,
      IProfileModel profileModel) {
    instance.profileModel = profileModel;
  }

  public static void injectProfileEventBuilder(EditMeetingFragment instance,
      ProfileEventBuilder profileEventBuilder) {
    instance.profileEventBuilder = profileEventBuilder;
  }
}
