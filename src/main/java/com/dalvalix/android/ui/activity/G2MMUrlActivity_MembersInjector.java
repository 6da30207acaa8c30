/*
 * Dagger members injector for the single logger field G2MMUrlActivity declares. injectMembers
 * takes a logger from the provider and writes it directly into the package-private field.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.core.logging.api.ILogger;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a G2MMUrlActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class G2MMUrlActivity_MembersInjector implements MembersInjector<G2MMUrlActivity> {
  private final Provider<ILogger> loggerProvider;

  public G2MMUrlActivity_MembersInjector(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<G2MMUrlActivity> create(Provider<ILogger> loggerProvider) {
    return new G2MMUrlActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(G2MMUrlActivity instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(G2MMUrlActivity instance, ILogger logger) {
    // Compiles only because this class shares the activity's package and the field is not private.
    instance.logger = logger;
  }
}
