/*
 * Supplies MeetingDetails by calling the module's no-argument provideMeetingDetails method. get()
 * delegates to the static proxy on every call and caches nothing, so any reuse of one instance
 * depends on the module. The proxy throws if the result is null.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideMeetingDetailsFactory implements Factory<MeetingDetails> {
  private final SessionModule module;

  public SessionModule_ProvideMeetingDetailsFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public MeetingDetails get() {
    return proxyProvideMeetingDetails(module);
  }

  public static SessionModule_ProvideMeetingDetailsFactory create(SessionModule module) {
    return new SessionModule_ProvideMeetingDetailsFactory(module);
  }

  public static MeetingDetails proxyProvideMeetingDetails(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideMeetingDetails(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
