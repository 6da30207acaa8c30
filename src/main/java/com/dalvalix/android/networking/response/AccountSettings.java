/*
 * Reads account settings from Gson into an object with a nested Audio block of default, allowed
 * and preferred audio modes and countries. Two values are derived rather than returned raw.
 * isOrganizerPromotionEnabled inverts the disabled flag, and getAccountTier joins the tier name
 * and the attendee limit into one label. Every other accessor returns the stored value or array
 * reference unchanged.
 */
package com.dalvalix.android.networking.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AccountSettings {
    @SerializedName("audio")
    private Audio audioDetails;

    @SerializedName("nativeEPVersion")
    private String nativeEPVersion;

    /**
     * Stays 0 when the key is absent, and that 0 then shows up in getAccountTier.
     */
    @SerializedName("maxAttendees")
    private int maxAttendees;

    /**
     * Missing from the JSON means false, which isOrganizerPromotionEnabled reports as enabled.
     */
    @SerializedName("organizerPromotionDisabled")
    private boolean organizerPromotionDisabled;

    @SerializedName("tierName")
    private String tierName;

    @SerializedName("nativeEndpointDisabled")
    private boolean nativeEndpointDisabled;

    public Audio getAudioDetails() {
        return audioDetails;
    }

    public void setAudioDetails(Audio audioDetails) {
        this.audioDetails = audioDetails;
    }

    public String getNativeEPVersion() {
        return nativeEPVersion;
    }

    public void setNativeEPVersion(String nativeEPVersion) {
        this.nativeEPVersion = nativeEPVersion;
    }

    /**
     * Inverts the stored flag, so a reply without the key counts as enabled.
     */
    public boolean isOrganizerPromotionEnabled() {
        return !organizerPromotionDisabled;
    }

    /**
     * TextUtils.isEmpty is true for null or "". For example, tierName "pro" with maxAttendees 25
     * gives "pro-25", while a null tierName with 25 gives "25".
     */
    public String getAccountTier(){
        return new StringBuilder()
                .append(TextUtils.isEmpty(tierName) ? "" : tierName + "-")
                .append(maxAttendees)
                .toString();
    }

    /**
     * Audio options as sent by the server. The "default" arrays hold what is preselected, the
     * "allowed" arrays hold what may be chosen, and the preferred fields hold single country
     * values.
     */
    public static class Audio {
        /**
         * Public mode names for callers; the arrays in this class hold plain strings and are not
         * checked against these constants here.
         */
        public static final String TOLL = "TOLL";
        public static final String TOLLFREE = "TOLLFREE";
        public static final String VOIP = "VOIP";
        public static final String PRIVATE = "PRIVATE";

        @SerializedName("preferredCountry")
        private String preferredCountry;

        @SerializedName("preferredTollCountry")
        private String preferredTollCountry;

        @SerializedName("preferredTollFreeCountry")
        private String preferredTollFreeCountry;

        /**
         * Array getters and setters share the reference, so a caller that changes a returned array
         * changes this object's state.
         */
        @SerializedName("defaultModes")
        private String defaultModes[];

        @SerializedName("defaultTollCountries")
        private String defaultTollCountries[];

        @SerializedName("defaultTollFreeCountries")
        private String defaultTollFreeCountries[];

        @SerializedName("allowedModes")
        private String allowedModes[];

        @SerializedName("allowedTollCountries")
        private String allowedTollCountries[];

        @SerializedName("allowedTollFreeCountries")
        private String allowedTollFreeCountries[];

        /**
         * Returned as parsed; null when the server omits it.
         */
        @SerializedName("defaultModeratorPrivateMessage")
        private String defaultModeratorPrivateMessage;

        public String[] getDefaultModes() {
            return defaultModes;
        }

        public String[] getDefaultTollCountries() {
            return defaultTollCountries;
        }

        public String[] getDefaultTollFreeCountries() {
            return defaultTollFreeCountries;
        }

        public String[] getAllowedModes() {
            return allowedModes;
        }

        public String[] getAllowedTollCountries() {
            return allowedTollCountries;
        }

        public String[] getAllowedTollFreeCountries() {
            return allowedTollFreeCountries;
        }

        public String getDefaultModeratorPrivateMessage() {
            return defaultModeratorPrivateMessage;
        }

        public String getPreferredCountry() {
            return preferredCountry;
        }

        public String getPreferredTollCountry() {
            return preferredTollCountry;
        }

        public String getPreferredTollFreeCountry() {
            return preferredTollFreeCountry;
        }

        public void setDefaultModes(String[] defaultModes) {
            this.defaultModes = defaultModes;
        }

        public void setDefaultTollCountries(String[] defaultTollCountries) {
            this.defaultTollCountries = defaultTollCountries;
        }

        public void setDefaultTollFreeCountries(String[] defaultTollFreeCountries) {
            this.defaultTollFreeCountries = defaultTollFreeCountries;
        }

        public void setAllowedModes(String[] allowedModes) {
            this.allowedModes = allowedModes;
        }

        public void setAllowedTollCountries(String[] allowedTollCountries) {
            this.allowedTollCountries = allowedTollCountries;
        }

        public void setAllowedTollFreeCountries(String[] allowedTollFreeCountries) {
            this.allowedTollFreeCountries = allowedTollFreeCountries;
        }

        public void setDefaultModeratorPrivateMessage(String defaultModeratorPrivateMessage) {
            this.defaultModeratorPrivateMessage = defaultModeratorPrivateMessage;
        }

        public void setPreferredCountry(String preferredCountry) {
            this.preferredCountry = preferredCountry;
        }

        public void setPreferredTollCountry(String preferredTollCountry) {
            this.preferredTollCountry = preferredTollCountry;
        }

        public void setPreferredTollFreeCountry(String preferredTollFreeCountry) {
            this.preferredTollFreeCountry = preferredTollFreeCountry;
        }
    }
}
