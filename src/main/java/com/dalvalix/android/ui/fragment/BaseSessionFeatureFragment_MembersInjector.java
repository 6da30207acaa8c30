/*
 * Sets the two fields BaseSessionFeatureFragment declares, the bus and the session event builder,
 * from providers captured at construction, under Dagger's MembersInjector contract.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSessionFeatureFragment_MembersInjector implements MembersInjector<BaseSessionFeatureFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public BaseSessionFeatureFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  public static MembersInjector<BaseSessionFeatureFragment> create(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new BaseSessionFeatureFragment_MembersInjector(
        busProvider,
        sessionEventBuilderProvider);
  }

  @Override
  public void injectMembers(BaseSessionFeatureFragment instance) {
    // Each call asks both providers again and assigns the results without null checks.
    injectBus(instance, busProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
  }

  /**
   * These public static setters are also called by subclass injectors such as
   * AudioFragment_MembersInjector, so the base fields are filled together with the subclass's own.
   */
  public static void injectBus(BaseSessionFeatureFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectSessionEventBuilder(BaseSessionFeatureFragment instance,
      SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }
}
