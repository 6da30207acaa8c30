/*
 * Fills a ScreenViewingFragment's injected fields from three providers. injectMembers calls get()
 * on each provider when it runs, sets the bus and session event builder through
 * BaseSessionFeatureFragment_MembersInjector, and then assigns the screen viewing delegate. The
 * static injectScreenViewingDelegate writes the fragment's package-private field directly, so it
 * can also be used on its own.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenViewingFragment_MembersInjector implements MembersInjector<ScreenViewingFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  public ScreenViewingFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
  }

  /**
   * Static factory taking the same providers, in the same order, as the constructor.
   */
  public static MembersInjector<ScreenViewingFragment> create(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {
    return new ScreenViewingFragment_MembersInjector(
        busProvider, sessionEventBuilderProvider, screenViewingDelegateProvider);
  }

  @Override
  public void injectMembers(ScreenViewingFragment instance) {
    // Base-class fields first, then the delegate, matching the order used for the participant list
    // fragment.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(
        instance, sessionEventBuilderProvider.get());
    injectScreenViewingDelegate(instance, screenViewingDelegateProvider.get());
  }

  public static void injectScreenViewingDelegate(
      ScreenViewingFragment instance, IScreenViewingDelegate screenViewingDelegate) {
    instance.screenViewingDelegate = screenViewingDelegate;
  }
}
