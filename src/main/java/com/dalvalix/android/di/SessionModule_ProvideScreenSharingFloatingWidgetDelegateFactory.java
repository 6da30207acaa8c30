/*
 * Produces the IScreenSharingFloatingWidget through SessionModule's
 * provideScreenSharingFloatingWidgetDelegate. The five providers are stored at construction and
 * resolved, in constructor order, only when get() is called. The static proxy then calls the
 * module and refuses a null result. One input is a provider of IScreenSharingDelegate, the type
 * that SessionModule_ProvideScreenSharingDelegateFactory yields, so getting a widget also asks for
 * a screen sharing delegate each time.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.ui.api.IFloatingWidgetFactory;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory implements Factory<IScreenSharingFloatingWidget> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IFloatingWidgetFactory> floatingWidgetFactoryProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Resolved on every get(), because this factory keeps no reference to a previously obtained
   * delegate.
   */
  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  private final Provider<Bus> busProvider;

  public SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory(SessionModule module,
      Provider<Context> contextProvider,
      Provider<IFloatingWidgetFactory> floatingWidgetFactoryProvider,
      Provider<ILogger> loggerProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<Bus> busProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.floatingWidgetFactoryProvider = floatingWidgetFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.screenSharingDelegateProvider = screenSharingDelegateProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IScreenSharingFloatingWidget get() {  
    // Calls the Context provider first and the Bus provider last. An exception from any of them
    // stops the build before the module is called.
    return proxyProvideScreenSharingFloatingWidgetDelegate(module, contextProvider.get(), floatingWidgetFactoryProvider.get(), loggerProvider.get(), screenSharingDelegateProvider.get(), busProvider.get());
  }

  public static SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory create(SessionModule module, Provider<Context> contextProvider, Provider<IFloatingWidgetFactory> floatingWidgetFactoryProvider, Provider<ILogger> loggerProvider, Provider<IScreenSharingDelegate> screenSharingDelegateProvider, Provider<Bus> busProvider) {  
    return new SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory(module, contextProvider, floatingWidgetFactoryProvider, loggerProvider, screenSharingDelegateProvider, busProvider);
  }

  public static IScreenSharingFloatingWidget proxyProvideScreenSharingFloatingWidgetDelegate(SessionModule instance, Context context, IFloatingWidgetFactory floatingWidgetFactory, ILogger logger, IScreenSharingDelegate screenSharingDelegate, Bus bus) {  
    // Throws NullPointerException with the fixed message if the module returns null.
    return Preconditions.checkNotNull(instance.provideScreenSharingFloatingWidgetDelegate(context, floatingWidgetFactory, logger, screenSharingDelegate, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
