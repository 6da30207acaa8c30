/*
 * Supplies JoinTimeProperties by calling the module's provideJoinTimeProperties method, which
 * needs no inputs. get() delegates to the static proxy each time.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.JoinTimeProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JoinModule_ProvideJoinTimePropertiesFactory implements Factory<JoinTimeProperties> {
  private final JoinModule module;

  public JoinModule_ProvideJoinTimePropertiesFactory(JoinModule module) {
    this.module = module;
  }

  @Override
  public JoinTimeProperties get() {
    return proxyProvideJoinTimeProperties(module);
  }

  public static JoinModule_ProvideJoinTimePropertiesFactory create(JoinModule module) {
    return new JoinModule_ProvideJoinTimePropertiesFactory(module);
  }

  public static JoinTimeProperties proxyProvideJoinTimeProperties(JoinModule instance) {
    // The module's result is checked before it is returned: null produces a NullPointerException
    // with this message rather than reaching the consumer.
    return Preconditions.checkNotNull(instance.provideJoinTimeProperties(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
