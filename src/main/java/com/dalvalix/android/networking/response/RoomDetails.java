/*
 * Reads a room description from JSON. It holds the room and profile ids, the room name, meeting
 * id, theme, user key and description, plus a nested ProfileInfo for the owner's public profile.
 * It has only getters; Gson fills the package-private fields.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

public class RoomDetails {

    @SerializedName("profileId")
    String profileId;
    @SerializedName("roomId")
    String roomId;
    /**
     * The JSON "name" key fills roomName, which is separate from the name inside ProfileInfo.
     */
    @SerializedName("name")
    String roomName;
    @SerializedName("meetingId")
    String meetingId;
    @SerializedName("theme")
    String theme;
    @SerializedName("userKey")
    String userKey;
    @SerializedName("description")
    String description;
    /**
     * Null when the reply has no "profile" object, so getProfileInfo() callers must check before
     * reading it.
     */
    @SerializedName("profile")
    ProfileInfo profileInfo;

    public String getProfileId() {
        return profileId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getTheme() {
        return theme;
    }

    public String getUserKey() {
        return userKey;
    }


    public String getDescription() {
        return description;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    /**
     * The profile fields nested under "profile"; each getter returns the parsed value or null.
     */
    public class ProfileInfo {
        @SerializedName("avatarUrl")
        String avatarUrl;
        @SerializedName("name")
        String name;
        @SerializedName("location")
        String location;
        @SerializedName("title")
        String title;

        public String getAvatarUrl() {
            return avatarUrl;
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

}
