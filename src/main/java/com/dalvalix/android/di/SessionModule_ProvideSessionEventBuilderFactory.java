/*
 * Supplies the SessionEventBuilder through SessionModule.provideSessionEventBuilder, fed by a
 * telemetry manager, system utilities and the session model. The providers stay unresolved until
 * get(), which resolves them in that order and calls the static proxy. checkNotNull then rejects a
 * null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionEventBuilderFactory implements Factory<SessionEventBuilder> {
  private final SessionModule module;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<ISystemUtils> systemUtilsProvider;

  /**
   * Provider of the ISessionModel type that SessionModule_ProvideSessionModelFactory produces from
   * the session, meeting details and join options.
   */
  private final Provider<ISessionModel> sessionModelProvider;

  public SessionModule_ProvideSessionEventBuilderFactory(SessionModule module,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<ISystemUtils> systemUtilsProvider,
      Provider<ISessionModel> sessionModelProvider) {  
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.systemUtilsProvider = systemUtilsProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  @Override
  public SessionEventBuilder get() {  
    // Makes three provider calls and one module call on every get(). This factory holds no built
    // builder between calls.
    return proxyProvideSessionEventBuilder(module, telemetryManagerProvider.get(), systemUtilsProvider.get(), sessionModelProvider.get());
  }

  public static SessionModule_ProvideSessionEventBuilderFactory create(SessionModule module, Provider<ITelemetryManager> telemetryManagerProvider, Provider<ISystemUtils> systemUtilsProvider, Provider<ISessionModel> sessionModelProvider) {  
    return new SessionModule_ProvideSessionEventBuilderFactory(module, telemetryManagerProvider, systemUtilsProvider, sessionModelProvider);
  }

  public static SessionEventBuilder proxyProvideSessionEventBuilder(SessionModule instance, ITelemetryManager telemetryManager, ISystemUtils systemUtils, ISessionModel sessionModel) {  
    // Throws NullPointerException with the fixed message if the module yields null.
    return Preconditions.checkNotNull(instance.provideSessionEventBuilder(telemetryManager, systemUtils, sessionModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
