/*
 * Supplies JoinOptions on request. Each get() fetches JoinTimeProperties from its provider and
 * passes them to JoinModule.provideJoinOptions, which must not return null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.telemetry.JoinTimeProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideJoinOptionsFactory implements Factory<JoinOptions> {
  private final JoinModule module;

  /**
   * The properties are read through the provider on each get(), so repeated calls may see
   * different JoinTimeProperties instances if the provider returns new ones.
   */
  private final Provider<JoinTimeProperties> joinTimePropertiesProvider;

  public JoinModule_ProvideJoinOptionsFactory(JoinModule module,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    this.module = module;
    this.joinTimePropertiesProvider = joinTimePropertiesProvider;
  }

  @Override
  public JoinOptions get() {
    // Resolves the single dependency, then delegates to the static helper, which performs the
    // module call and the null check.
    return proxyProvideJoinOptions(module, joinTimePropertiesProvider.get());
  }

  public static JoinModule_ProvideJoinOptionsFactory create(JoinModule module,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    return new JoinModule_ProvideJoinOptionsFactory(module, joinTimePropertiesProvider);
  }

  public static JoinOptions proxyProvideJoinOptions(JoinModule instance,
      JoinTimeProperties joinTimeProperties) {
    // A null JoinOptions from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideJoinOptions(joinTimeProperties), "Cannot return null from a non-@Nullable @Provides method");
  }
}
