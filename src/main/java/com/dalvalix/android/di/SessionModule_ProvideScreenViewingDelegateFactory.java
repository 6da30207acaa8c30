/*
 * Obtains an IScreenViewingDelegate from SessionModule's provideScreenViewingDelegate. The
 * constructor records the module and four providers without resolving them. get() resolves the
 * session, screen sharing model, bus and session event builder in that order and passes them
 * through the static proxy, which rejects a null result. The IScreenSharingModel and
 * SessionEventBuilder types it needs are produced by other SessionModule factories in this
 * package.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideScreenViewingDelegateFactory implements Factory<IScreenViewingDelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<Bus> busProvider;

  /**
   * Yields the SessionEventBuilder type that SessionModule_ProvideSessionEventBuilderFactory
   * builds from the telemetry manager, system utilities and session model.
   */
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public SessionModule_ProvideScreenViewingDelegateFactory(SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {  
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  @Override
  public IScreenViewingDelegate get() {  
    // Makes four provider calls, then one module call, per get(). Nothing is cached between calls.
    return proxyProvideScreenViewingDelegate(module, sessionProvider.get(), screenSharingModelProvider.get(), busProvider.get(), sessionEventBuilderProvider.get());
  }

  public static SessionModule_ProvideScreenViewingDelegateFactory create(SessionModule module, Provider<ISession> sessionProvider, Provider<IScreenSharingModel> screenSharingModelProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider) {  
    return new SessionModule_ProvideScreenViewingDelegateFactory(module, sessionProvider, screenSharingModelProvider, busProvider, sessionEventBuilderProvider);
  }

  public static IScreenViewingDelegate proxyProvideScreenViewingDelegate(SessionModule instance, ISession session, IScreenSharingModel screenSharingModel, Bus bus, SessionEventBuilder sessionEventBuilder) {  
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideScreenViewingDelegate(session, screenSharingModel, bus, sessionEventBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
