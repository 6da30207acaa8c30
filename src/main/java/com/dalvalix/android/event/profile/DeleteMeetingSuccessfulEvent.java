/*
 * Event with no payload, posted when a meeting deletion request succeeds.
 */
package com.dalvalix.android.event.profile;

public class DeleteMeetingSuccessfulEvent {
}
