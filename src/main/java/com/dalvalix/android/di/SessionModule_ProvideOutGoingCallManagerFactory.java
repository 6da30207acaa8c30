/*
 * Supplies an IOutGoingCallManager built by SessionModule.provideOutGoingCallManager from an
 * Android Context. The Context provider is stored unresolved and read only inside get(). The
 * static proxy then calls the module and throws NullPointerException with the provides-method
 * message if the module returns null.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.telephony.api.IOutGoingCallManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideOutGoingCallManagerFactory implements Factory<IOutGoingCallManager> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  public SessionModule_ProvideOutGoingCallManagerFactory(SessionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IOutGoingCallManager get() {
    // Every call reads a Context afresh and builds through the module again.
    return proxyProvideOutGoingCallManager(module, contextProvider.get());
  }

  public static SessionModule_ProvideOutGoingCallManagerFactory create(SessionModule module, Provider<Context> contextProvider) {
    return new SessionModule_ProvideOutGoingCallManagerFactory(module, contextProvider);
  }

  public static IOutGoingCallManager proxyProvideOutGoingCallManager(SessionModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideOutGoingCallManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
