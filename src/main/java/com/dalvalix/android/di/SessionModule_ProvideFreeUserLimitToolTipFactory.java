/*
 * Supplies the FreeUserLimitToolTip view for a session, built by
 * SessionModule.provideFreeUserLimitToolTip from an Android Context and the JoinOptions. The
 * factory holds only the module and two providers and does no work until get() runs. The static
 * proxy wraps the module call in a null check.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.ui.view.FreeUserLimitToolTip;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideFreeUserLimitToolTipFactory implements Factory<FreeUserLimitToolTip> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  public SessionModule_ProvideFreeUserLimitToolTipFactory(SessionModule module, Provider<Context> contextProvider, Provider<JoinOptions> joinOptionsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.joinOptionsProvider = joinOptionsProvider;
  }

  @Override
  public FreeUserLimitToolTip get() {
    // Each call reads both providers again and calls the module again, so every result is a fresh
    // module return unless the module itself reuses one.
    return proxyProvideFreeUserLimitToolTip(module, contextProvider.get(), joinOptionsProvider.get());
  }

  public static SessionModule_ProvideFreeUserLimitToolTipFactory create(SessionModule module, Provider<Context> contextProvider, Provider<JoinOptions> joinOptionsProvider) {
    return new SessionModule_ProvideFreeUserLimitToolTipFactory(module, contextProvider, joinOptionsProvider);
  }

  public static FreeUserLimitToolTip proxyProvideFreeUserLimitToolTip(SessionModule instance, Context context, JoinOptions joinOptions) {
    // A null from the module throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.provideFreeUserLimitToolTip(context, joinOptions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
