/*
 * An HTTP error event that also carries a description text, and toString joins the status and the
 * description.
 */
package com.dalvalix.android.event;

import android.text.TextUtils;

import com.dalvalix.android.networking.util.HttpStatus;

public class GetMeetingInviteFailedEvent extends HttpErrorEvent {

    protected String errorDescription;

    public GetMeetingInviteFailedEvent(HttpStatus errorStatus, String errorDescription) {
        super(errorStatus);
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        // A space joins the parts, so a null status with description "x" gives " x", and with
        // neither part the result is empty.
        String text = "";
        if (errorStatus != null) text += errorStatus.toString();
        if (!TextUtils.isEmpty(errorDescription)) {
            text += " " + errorDescription;
        }
        return text;
    }
}
