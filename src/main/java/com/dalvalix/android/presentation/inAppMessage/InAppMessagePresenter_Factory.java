/*
 * Builds InAppMessagePresenter instances from four dependencies: a service API, a telemetry
 * manager, an int preference and a long preference. The constructor and create only store
 * providers, and nothing is resolved until get(). get() fetches one value from each provider and
 * passes them to newInAppMessagePresenter.
 */
package com.dalvalix.android.presentation.inAppMessage;

import com.dalvalix.android.networking.external.InAppMessageServiceApi;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppMessagePresenter_Factory implements Factory<InAppMessagePresenter> {
  private final Provider<InAppMessageServiceApi> serviceApiProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<IntPreference> displayedMessageCountProvider;

  private final Provider<LongPreference> lastDisplayedMessageTimestampProvider;

  /**
   * A null provider is accepted here. It fails with NullPointerException only when get()
   * dereferences it, not at construction.
   */
  public InAppMessagePresenter_Factory(
      Provider<InAppMessageServiceApi> serviceApiProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<IntPreference> displayedMessageCountProvider,
      Provider<LongPreference> lastDisplayedMessageTimestampProvider) {
    this.serviceApiProvider = serviceApiProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.displayedMessageCountProvider = displayedMessageCountProvider;
    this.lastDisplayedMessageTimestampProvider = lastDisplayedMessageTimestampProvider;
  }

  @Override
  public InAppMessagePresenter get() {
    // Java evaluates these arguments left to right, so the providers are queried in the order
    // listed. Each call returns a new presenter because newInAppMessagePresenter constructs one
    // with new.
    return newInAppMessagePresenter(
        serviceApiProvider.get(),
        telemetryManagerProvider.get(),
        displayedMessageCountProvider.get(),
        lastDisplayedMessageTimestampProvider.get());
  }

  public static InAppMessagePresenter_Factory create(
      Provider<InAppMessageServiceApi> serviceApiProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<IntPreference> displayedMessageCountProvider,
      Provider<LongPreference> lastDisplayedMessageTimestampProvider) {
    return new InAppMessagePresenter_Factory(
        serviceApiProvider,
        telemetryManagerProvider,
        displayedMessageCountProvider,
        lastDisplayedMessageTimestampProvider);
  }

  /**
   * Builds a presenter from four objects already in hand without touching any provider. The
   * argument order must match the InAppMessagePresenter constructor, and values pass through
   * unchecked.
   */
  public static InAppMessagePresenter newInAppMessagePresenter(InAppMessageServiceApi serviceApi,
      ITelemetryManager telemetryManager, IntPreference displayedMessageCount,
      LongPreference lastDisplayedMessageTimestamp) {
    return new InAppMessagePresenter(serviceApi, telemetryManager, displayedMessageCount, lastDisplayedMessageTimestamp);
  }
}
