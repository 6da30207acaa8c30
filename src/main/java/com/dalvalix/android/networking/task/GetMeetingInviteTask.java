/*
 * Fetches meeting invitation text through MeetingInviteTask and reports the outcome on the Otto
 * bus. The callback passed in turns success into GetMeetingInviteSuccessEvent, which carries the
 * caller's title and times alongside the text, and turns failure into GetMeetingInviteFailedEvent
 * with the status and message.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.GetMeetingInviteFailedEvent;
import com.dalvalix.android.event.GetMeetingInviteSuccessEvent;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.squareup.otto.Bus;

public class GetMeetingInviteTask implements IGetMeetingInviteTask {

    private final Bus bus;
    /**
     * Created once in the constructor and reused for every getInvitation call, while each call
     * builds its own callback, so overlapping calls keep their own title and times.
     */
    private final MeetingInviteTask task;

    public GetMeetingInviteTask(final Bus bus, final InvitationServiceApi invitationServiceApi) {
        this.bus = bus;
        this.task = new MeetingInviteTask(invitationServiceApi);
    }

    @Override
    public void getInvitation(final String meetingId, final String meetingTitle,
                              final long meetingStartTime, final long meetingEndTime) {
        // Only meetingId goes to the service. Title and times are captured by the callback and
        // passed through unchanged.
        task.getMeetingInvitation(new MeetingInviteTask.MeetingInviteCallback() {
            @Override
            public void onInviteTextReceived(final String inviteText) {
                bus.post(new GetMeetingInviteSuccessEvent(inviteText, meetingTitle,
                        meetingStartTime, meetingEndTime));
            }

            @Override
            public void onFailed(final HttpStatus status, final String message) {
                // The status and message come straight from MeetingInviteTask and are not mapped
                // here.
                bus.post(new GetMeetingInviteFailedEvent(status, message));
            }
        }, meetingId);
    }

    @Override
    public void getInvitation(final String meetingId, final String meetingTitle) {
        // Short form for callers without a schedule: the success event reports start and end times
        // of 0.
        getInvitation(meetingId, meetingTitle, 0, 0);
    }
}
