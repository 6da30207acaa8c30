/*
 * Dagger members injector for ViewMeetingFragment: it holds one provider for the bus and one for
 * the profile event builder. injectMembers takes a value from each provider and assigns it
 * directly to the fragment's package-private fields through the static helpers.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewMeetingFragment_MembersInjector implements MembersInjector<ViewMeetingFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<ProfileEventBuilder> profileEventBuilderProvider;

  public ViewMeetingFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ProfileEventBuilder> profileEventBuilderProvider) {  
    this.busProvider = busProvider;
    this.profileEventBuilderProvider = profileEventBuilderProvider;
  }

  public static MembersInjector<ViewMeetingFragment> create(Provider<Bus> busProvider,
      Provider<ProfileEventBuilder> profileEventBuilderProvider) {
    return new ViewMeetingFragment_MembersInjector(busProvider, profileEventBuilderProvider);
  }

  @Override
  public void injectMembers(ViewMeetingFragment instance) {  
    // Each call to get may give a new or a shared instance, depending on the provider's binding.
    injectBus(instance, busProvider.get());
    injectProfileEventBuilder(instance, profileEventBuilderProvider.get());
  }
  
  public static void injectBus(ViewMeetingFragment instance, Bus bus) {
    instance.bus = bus;
  }
  
  public static void injectProfileEventBuilder(ViewMeetingFragment instance, ProfileEventBuilder profileEventBuilder) {
    instance.profileEventBuilder = profileEventBuilder;
  }
}
