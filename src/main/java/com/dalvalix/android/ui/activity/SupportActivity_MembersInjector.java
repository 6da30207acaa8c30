/*
 * Holds the two Providers for SupportActivity's injected fields. In injectMembers it resolves each
 * Provider once and writes the value into the activity through the matching static setter. create
 * only forwards to the constructor.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a SupportActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class SupportActivity_MembersInjector implements MembersInjector<SupportActivity> {
  private final Provider<SupportEventBuilder> supportEventBuilderProvider;

  private final Provider<IUserIdentityManager> userIdentityManagerProvider;

  /**
   * The constructor stores the Providers without calling get, so no dependency is created until
   * injectMembers.
   */
  public SupportActivity_MembersInjector(Provider<SupportEventBuilder> supportEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider) {
    this.supportEventBuilderProvider = supportEventBuilderProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
  }

  public static MembersInjector<SupportActivity> create(Provider<SupportEventBuilder> supportEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider) {
    return new SupportActivity_MembersInjector(supportEventBuilderProvider, userIdentityManagerProvider);
  }

  /**
   * The event builder is written before the identity manager. If its get throws,
   * userIdentityManager is not assigned.
   */
  @Override
  public void injectMembers(SupportActivity instance) {
    injectSupportEventBuilder(instance, supportEventBuilderProvider.get());
    injectUserIdentityManager(instance, userIdentityManagerProvider.get());
  }

  /**
   * Both setters are plain field writes with no null check, and they depend on the fields being
   * visible within the package.
   */
  public static void injectSupportEventBuilder(SupportActivity instance, SupportEventBuilder supportEventBuilder) {
    instance.supportEventBuilder = supportEventBuilder;
  }

  public static void injectUserIdentityManager(SupportActivity instance, IUserIdentityManager userIdentityManager) {
    instance.userIdentityManager = userIdentityManager;
  }
}
