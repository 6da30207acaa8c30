/*
 * Holds a user profile read from or written to JSON under the annotated keys: ids, theme, avatar
 * URL, user key, name, location and title. Every field has a plain getter and setter with no
 * checks. The fields are package-private, so code in the same package can also set them directly,
 * bypassing the setters.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

public class ProfileDetails {

    /**
     * Unset fields stay null, and Gson omits null fields by default when serializing.
     */
    @SerializedName("profileId")
    String profileId;
    @SerializedName("meetingId")
    String meetingId;
    @SerializedName("theme")
    String theme;
    @SerializedName("avatarUrl")
    String avatarUrl;
    @SerializedName("userKey")
    String userKey;
    @SerializedName("name")
    String name;
    @SerializedName("location")
    String location;
    @SerializedName("title")
    String title;

    public String getProfileId() {
        return profileId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getTheme() {
        return theme;
    }


    public void setProfileId( final String profileId) {
        this.profileId = profileId;
    }


    public void setMeetingId( final String meetingId) {
        this.meetingId = meetingId;
    }

    public void setTheme( final String theme) {
        this.theme = theme;
    }

    /**
     * Stores the URL text as given, with no format check.
     */
    public void setAvatarUrl(final String url) {
        this.avatarUrl = url;
    }

    public void setUserKey(final String userKey) {  this.userKey = userKey; }

    public void setName(final String name) { this.name = name; }

    public void setLocation(final String location) { this.location = location; }

    public void setTitle(final String title) { this.title = title; }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}
