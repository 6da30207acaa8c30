/*
 * Supplies an IFloatingWidgetFactory by calling the SessionModule's provideFloatingWidgetFactory,
 * which takes no inputs. Both get() and the static proxy end in Preconditions.checkNotNull, so a
 * null from the module throws NullPointerException with the provides-method message instead of
 * reaching the injection site.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.ui.api.IFloatingWidgetFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideFloatingWidgetFactoryFactory implements Factory<IFloatingWidgetFactory> {
  private final SessionModule module;

  public SessionModule_ProvideFloatingWidgetFactoryFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IFloatingWidgetFactory get() {
    // No instance is kept here, so each call runs the module method again.
    return proxyProvideFloatingWidgetFactory(module);
  }

  public static SessionModule_ProvideFloatingWidgetFactoryFactory create(SessionModule module) {
    return new SessionModule_ProvideFloatingWidgetFactoryFactory(module);
  }

  public static IFloatingWidgetFactory proxyProvideFloatingWidgetFactory(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideFloatingWidgetFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
