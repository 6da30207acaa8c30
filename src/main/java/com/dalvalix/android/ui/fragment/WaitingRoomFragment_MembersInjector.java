/*
 * Injects WaitingRoomFragment by filling two fields it shares with BaseSessionFeatureFragment,
 * then its own meetingDetails field. The shared fields are written through that base class's
 * static injectors. Each provider's get is called once per injectMembers call.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WaitingRoomFragment_MembersInjector implements MembersInjector<WaitingRoomFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  // Provides the meeting details that are written straight into the fragment.
  private final Provider<MeetingDetails> meetingDetailsProvider;

  public WaitingRoomFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<MeetingDetails> meetingDetailsProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.meetingDetailsProvider = meetingDetailsProvider;
  }

  public static MembersInjector<WaitingRoomFragment> create(Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<MeetingDetails> meetingDetailsProvider) {
    // Forwards the providers unchanged; the order is bus, session event builder, then meeting
    // details.
    return new WaitingRoomFragment_MembersInjector(busProvider, sessionEventBuilderProvider, meetingDetailsProvider);
  }

  @Override
  public void injectMembers(WaitingRoomFragment instance) {
    // The event bus and session event builder are set through BaseSessionFeatureFragment's
    // injectors; only meetingDetails is written directly by this class.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectMeetingDetails(instance, meetingDetailsProvider.get());
  }

  // Public and static so the single field can be set on its own.
  public static void injectMeetingDetails(WaitingRoomFragment instance,
      MeetingDetails meetingDetails) {
    instance.meetingDetails = meetingDetails;
  }
}
