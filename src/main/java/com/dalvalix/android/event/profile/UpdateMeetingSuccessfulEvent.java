package com.dalvalix.android.event.profile;

/**
 * An event for successful http request to update meeting
 */
public class UpdateMeetingSuccessfulEvent {

    private String title;

    /**
     * Carries only the title, not the full updated meeting details.
     */
    public UpdateMeetingSuccessfulEvent(String title) {
        super();
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
