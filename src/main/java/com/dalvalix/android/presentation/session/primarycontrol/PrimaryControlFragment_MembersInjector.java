/*
 * Fills a PrimaryControlFragment's three injected fields from providers. The bus and the session
 * event builder go through the helpers of BaseSessionFeatureFragment_MembersInjector, then the
 * fragment's own presenter is set by injectPresenter.
 */
package com.dalvalix.android.presentation.session.primarycontrol;

import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrimaryControlFragment_MembersInjector implements MembersInjector<PrimaryControlFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<PrimaryControlPresenter> presenterProvider;

  /**
   * Providers are kept, not resolved, so construction fetches nothing. A null provider fails only
   * later, inside injectMembers.
   */
  public PrimaryControlFragment_MembersInjector(Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<PrimaryControlPresenter> presenterProvider) {  
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PrimaryControlFragment> create(Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<PrimaryControlPresenter> presenterProvider) {  
      return new PrimaryControlFragment_MembersInjector(busProvider, sessionEventBuilderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PrimaryControlFragment instance) {  
    // Inherited fields are set first, so the bus and event builder are in place before presenter
    // is assigned. Each provider is asked once per call.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PrimaryControlFragment instance, PrimaryControlPresenter presenter) {  
    // A direct field write, so presenter cannot be private here; null is stored as given.
    instance.presenter = presenter;
  }
}
