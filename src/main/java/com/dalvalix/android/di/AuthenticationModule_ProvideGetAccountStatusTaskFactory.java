/*
 * Supplies an IGetAccountStatusTask to Dagger by taking a Bus, an IAuthApi and a MeetingServiceApi
 * from their providers on each get() call and passing them to
 * AuthenticationModule.provideGetAccountStatusTask. The static create method builds the factory
 * from the module and providers. The static proxy method lets callers run the module method with
 * values they already hold. Both routes end in the same null check.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetAccountStatusTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideGetAccountStatusTaskFactory implements Factory<IGetAccountStatusTask> {
  private final AuthenticationModule module;

  private final Provider<Bus> busProvider;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  public AuthenticationModule_ProvideGetAccountStatusTaskFactory(AuthenticationModule module, Provider<Bus> busProvider, Provider<IAuthApi> authApiProvider, Provider<MeetingServiceApi> meetingServiceApiProvider) {  
    this.module = module;
    this.busProvider = busProvider;
    this.authApiProvider = authApiProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
  }

  /**
   * All three dependencies are resolved afresh on every call and nothing is cached here, so
   * whether callers share one task depends on the module method and on the providers' own scoping.
   */
  @Override public IGetAccountStatusTask get() {  
    return proxyProvideGetAccountStatusTask(module, busProvider.get(), authApiProvider.get(), meetingServiceApiProvider.get());
  }

  public static AuthenticationModule_ProvideGetAccountStatusTaskFactory create(AuthenticationModule module, Provider<Bus> busProvider, Provider<IAuthApi> authApiProvider, Provider<MeetingServiceApi> meetingServiceApiProvider) {  
    return new AuthenticationModule_ProvideGetAccountStatusTaskFactory(module, busProvider, authApiProvider, meetingServiceApiProvider);
  }

  public static IGetAccountStatusTask proxyProvideGetAccountStatusTask(AuthenticationModule module, Bus bus, IAuthApi authApi, MeetingServiceApi meetingServiceApi) {
    // Throws NullPointerException with this message if the module returns null, because the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(module.provideGetAccountStatusTask(bus, authApi, meetingServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
