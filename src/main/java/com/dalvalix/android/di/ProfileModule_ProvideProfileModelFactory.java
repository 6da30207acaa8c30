/*
 * Supplies the IProfileModel binding by collecting a ProfileStateManager, an ITelemetryManager, an
 * IUserIdentityManager and an AnalyticsManager from providers and handing them to
 * ProfileModule.provideProfileModel through the static proxy. Unlike the task factories, it takes
 * no Bus or network API; its inputs are state, telemetry, identity and analytics services. The
 * profile-details and settings task factories take an IProfileModel provider, and this factory,
 * being a Provider of that type, can serve as one.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileModelFactory
    implements Factory<IProfileModel> {
  private final ProfileModule module;

  /**
   * This is the source of the profile state passed into the model. Like the other providers, it is
   * queried on each get() rather than once at construction.
   */
  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<IUserIdentityManager> userIdentityManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ProfileModule_ProvideProfileModelFactory(
      ProfileModule module,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public IProfileModel get() {
    // Providers are queried in the order state manager, telemetry, identity, analytics. This
    // factory keeps no instance, so repeated calls produce a new model unless the module or an
    // outer scope reuses one.
    return proxyProvideProfileModel(
        module,
        profileStateManagerProvider.get(),
        telemetryManagerProvider.get(),
        userIdentityManagerProvider.get(),
        analyticsManagerProvider.get());
  }

  /**
   * Equivalent to the constructor, with the module and the four providers in the same positions.
   * Nothing is resolved until get() is called.
   */
  public static ProfileModule_ProvideProfileModelFactory create(
      ProfileModule module,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ProfileModule_ProvideProfileModelFactory(
        module,
        profileStateManagerProvider,
        telemetryManagerProvider,
        userIdentityManagerProvider,
        analyticsManagerProvider);
  }

  /** Proxies {@link ProfileModule#provideProfileModel(ProfileStateManager, ITelemetryManager, IUserIdentityManager, AnalyticsManager)}. */
  public static IProfileModel proxyProvideProfileModel(
      ProfileModule instance,
      ProfileStateManager profileStateManager,
      ITelemetryManager telemetryManager,
      IUserIdentityManager userIdentityManager,
      AnalyticsManager analyticsManager) {
    // A null model from the module triggers a NullPointerException carrying this message, so this
    // binding never yields null.
    return Preconditions.checkNotNull(
        instance.provideProfileModel(
            profileStateManager, telemetryManager, userIdentityManager, analyticsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
