/*
 * Dagger module for meeting-session telemetry. Each provider builds one event builder from the
 * global-measures builder and the event manager, and each result is cached per @SessionScope
 * component, so a new session gets fresh builders. The manager and the measures builder come from
 * outside this module. Only the join-time builder also takes JoinOptions, so JoinOptions must be
 * bound wherever this module is installed. The event-builder constructors do not share one
 * argument order, so each call here follows its own constructor rather than the method's parameter
 * order.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.scope.SessionScope;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.Module;
import dagger.Provides;

@Module
public class PolarisSessionEventsModule {

    @SessionScope
    @Provides
    AudioConnectPolarisEventBuilder provideAudioConnectPolarisEventBuilder(final IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
                                                                            final IPolarisEventManager eventManager) {
        return new AudioConnectPolarisEventBuilder(eventMeasuresBuilder, eventManager);
    }

    @SessionScope
    @Provides
    JoinTimePolarisEventBuilder provideJoinTimePolarisEventBuilder(final IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
                                                                           final IPolarisEventManager eventManager,
                                                                           final JoinOptions joinOptions) {
        // JoinTimePolarisEventBuilder takes the event manager first, then the measures builder,
        // then the join options for this session.
        return new JoinTimePolarisEventBuilder(eventManager, eventMeasuresBuilder, joinOptions);
    }

    @SessionScope
    @Provides
    FeatureUsePolarisEventBuilder provideFeatureUsePolarisEventBuilder(final IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
                                                                       final IPolarisEventManager eventManager) {
        // This uses the same manager-first order as the join-time builder; the other builders in
        // this module take the measures builder first.
        return new FeatureUsePolarisEventBuilder(eventManager, eventMeasuresBuilder);
    }

    /**
     * The method name says start-attentive, but it supplies the AttentivenessPolarisEventBuilder
     * binding. Dagger keys on the return type, so renaming the method would not change what gets
     * injected.
     */
    @SessionScope
    @Provides
    AttentivenessPolarisEventBuilder provideStartAttentivePolarisEventBuilder(final IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
                                                                              final IPolarisEventManager eventManager) {
        return new AttentivenessPolarisEventBuilder(eventMeasuresBuilder, eventManager);
    }

    @SessionScope
    @Provides
    StartOrStopTalkingPolarisEventBuilder provideStartOrStopTalkingPolarisEventBuilder(final IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
                                                                                       final IPolarisEventManager eventManager) {
        return new StartOrStopTalkingPolarisEventBuilder(eventMeasuresBuilder, eventManager);
    }

    @SessionScope
    @Provides
    LeaveMeetingPolarisEventBuilder provideLeaveMeetingPolarisEventBuilder(final IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
                                                                           final IPolarisEventManager eventManager) {
        return new LeaveMeetingPolarisEventBuilder(eventMeasuresBuilder, eventManager);
    }
}
