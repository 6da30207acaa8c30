/*
 * Declares how four join-related event builders are built, each from the same pair of
 * dependencies: an IPolarisGlobalEventMeasuresBuilder and an IPolarisEventManager. The four
 * matching factory classes call these methods and null-check the result. Each method constructs a
 * new builder per call, so how many instances exist depends on how often the component calls them,
 * which @JoinScope governs.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.scope.JoinScope;
import com.dalvalix.android.telemetry.polaris.HallwayPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.Provides;

@dagger.Module
public class PolarisJoinEventsModule {

  @Provides
  @JoinScope
  JoinSessionPolarisEventBuilder provideJoinSessionPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder measures, IPolarisEventManager manager) {
    // Always returns a freshly constructed object, so the factory's non-null check passes for this
    // binding.
    return new JoinSessionPolarisEventBuilder(measures, manager);
  }

  @Provides
  @JoinScope
  JoinStartPolarisEventBuilder provideJoinStartPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder measures, IPolarisEventManager manager) {
    // Receives the same two dependencies as the session builder. Whether they are the same
    // instances depends on the bindings supplying them.
    return new JoinStartPolarisEventBuilder(measures, manager);
  }

  @Provides
  @JoinScope
  HallwayPolarisEventBuilder provideHallwayPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder measures, IPolarisEventManager manager) {
    // Constructed the same way as the other three; only the returned builder type differs.
    return new HallwayPolarisEventBuilder(measures, manager);
  }

  @Provides
  @JoinScope
  PasswordTimePolarisEventBuilder providePasswordTimePolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder measures, IPolarisEventManager manager) {
    // Like the others, never returns null, so the factory check on this binding does not throw.
    return new PasswordTimePolarisEventBuilder(measures, manager);
  }
}
