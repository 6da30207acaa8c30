/*
 * Dagger Factory for AudioConnectPolarisEventBuilder, delegating to
 * PolarisSessionEventsModule.provideAudioConnectPolarisEventBuilder. It keeps the module plus
 * providers for the global-measures builder and the event manager. get() resolves both on every
 * call and passes them through the static proxy, which refuses a null result. This class holds no
 * instance, so it does not itself do the per-session caching that @SessionScope calls for.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory implements Factory<AudioConnectPolarisEventBuilder> {
  private final PolarisSessionEventsModule module;
  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public AudioConnectPolarisEventBuilder get() {
    // The arguments follow the module method's parameter order, measures builder first, which is
    // also the order AudioConnectPolarisEventBuilder's constructor takes.
    return proxyProvideAudioConnectPolarisEventBuilder(module, globalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory(module, globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static AudioConnectPolarisEventBuilder proxyProvideAudioConnectPolarisEventBuilder(
      PolarisSessionEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
      IPolarisEventManager eventManager) {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAudioConnectPolarisEventBuilder(eventMeasuresBuilder, eventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
