/*
 * Holds the meeting's maxAttendees feature value, which Gson reads as a string.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

public class FeatureDetails {
    @SerializedName("maxAttendees")
    private String maxAttendees;

    public String getMaxAttendees() {
        return maxAttendees;
    }
}
