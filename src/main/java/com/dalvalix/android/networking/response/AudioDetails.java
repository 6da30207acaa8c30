/*
 * Gson-mapped audio section of a meeting response. The audio type is kept as the raw server string
 * and turned into the AudioType enum only when read, through AudioType.from. isSupported uses that
 * enum to answer capability questions. The nested classes model the access parameters, dial-in
 * numbers and voice gateway servers that come with the audio settings.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AudioDetails {

    /**
     * Each constant carries the wire string the server uses, and toString returns that string
     * rather than the constant name.
     */
    public enum AudioType {
        VOIP_ONLY("voip"),
        PSTN_ONLY("pstn"),
        VOIP_AND_PSTN("voipAndPstn"),
        CUSTOM("private"),
        NONE("none");

        private String type;

        AudioType(String type) {
            this.type = type;
        }


        @Override
        public String toString() {
            return type;
        }

        /**
         * Matches the wire string without regard to case, so "VOIP" and "voip" both give
         * VOIP_ONLY; null or unknown text matches nothing and yields null.
         */
        public static AudioType from(String text) {
            for (AudioType at : AudioType.values()) {
                if (at.type != null && at.type.equalsIgnoreCase(text)) {
                    return at;
                }
            }
            return null;
        }
    }

    @SerializedName("audioType")
    private String audioType;

    @SerializedName("accessCode")
    private String accessCode;

    @SerializedName("conferenceId")
    private String conferenceId;

    @SerializedName("connectionParameters")
    private ConnectionParameters connectionParameters;

    @SerializedName("privateMessage")
    private String privateMessage;

    @SerializedName("phoneNumbers")
    private List<PhoneNumberDetails> phoneNumbers;

    @SerializedName("voiceGateway")
    private VoiceGatewayDetails voiceGateway;

    /**
     * Answers whether the meeting's stored type covers the requested mode, with VOIP_AND_PSTN
     * satisfying both single-mode queries. For example, a stored "voipAndPstn" gives true for
     * VOIP_ONLY, PSTN_ONLY and VOIP_AND_PSTN but false for CUSTOM. A stored "pstn" gives true only
     * for PSTN_ONLY.
     */
    public boolean isSupported(AudioType audioType) {
        // An unrecognised or missing stored type is treated as supporting nothing.
        AudioType at = AudioType.from(this.audioType);
        if (at == null) {
            return false;
        }
        boolean isSupported = false;
        switch (audioType) {
            case VOIP_ONLY:
                isSupported = (at == AudioType.VOIP_ONLY || at == AudioType.VOIP_AND_PSTN);
                break;
            case PSTN_ONLY:
                isSupported = (at == AudioType.PSTN_ONLY || at == AudioType.VOIP_AND_PSTN);
                break;
            case VOIP_AND_PSTN:
                isSupported = (at == AudioType.VOIP_AND_PSTN);
                break;
            case CUSTOM:
                isSupported = (at == AudioType.CUSTOM);
                break;
            case NONE:
                isSupported = (at == AudioType.NONE);
                break;
        }
        return isSupported;
    }

    /**
     * Returns null when the stored string matches no constant, so callers must handle a null
     * result.
     */
    public AudioType getAudioType() {
        return AudioType.from(audioType);
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    public String getPrivateMessage() {
        return privateMessage;
    }

    public List<PhoneNumberDetails> getPhoneNumbers() {
        return phoneNumbers;
    }

    public VoiceGatewayDetails getVoiceGateway() {
        return voiceGateway;
    }

    public void setAudioType(String at) {
        audioType = at;
    }

    public void setAccessCode(String ac) {
        accessCode = ac;
    }

    public void setConferenceId(String id) {
        conferenceId = id;
    }

    public void setConnectionParameters(ConnectionParameters cp) {
        connectionParameters = cp;
    }

    public void setPrivateMessage(String msg) {
        privateMessage = msg;
    }

    public void setPhoneNumbers(List<PhoneNumberDetails> pnd) {
        phoneNumbers = pnd;
    }

    public void setVoiceGateway(VoiceGatewayDetails vgd) {
        voiceGateway = vgd;
    }

    /**
     * audioPin is an Integer, so it stays null when the response has no such key.
     */
    public static class ConnectionParameters {
        @SerializedName("audioPin")
        private Integer audioPin;

        public Integer getAudioPin() {
            return audioPin;
        }
    }

    /**
     * Serializable, so a dial-in number can be passed whole, for instance through an Android
     * Bundle.
     */
    public static class PhoneNumberDetails implements Serializable{

        @SerializedName("country")
        private String country;

        @SerializedName("displayNumber")
        private String displayNumber;

        /**
         * The e164Number key maps to rawNumber, while displayNumber holds the formatted form.
         */
        @SerializedName("e164Number")
        private String rawNumber;

        @SerializedName("tollFree")
        private boolean tollFree;

        public String getCountry() {
            return country;
        }

        public String getDisplayNumber() {
            return displayNumber;
        }

        public String getRawNumber() {
            return rawNumber;
        }

        public boolean isTollFree() {
            return tollFree;
        }

        public void setCountry(String c) {
            country = c;
        }

        public void setTollFree(boolean b) {
            tollFree = b;
        }

        public void setDisplayNumber(String dn) {
            displayNumber = dn;
        }

        public void setRawNumber(String pn) {
            rawNumber = pn;
        }
    }

    /**
     * Describes the voice gateway: whether UDP is enabled, and a list of servers, each with an
     * address, a name and a list of ports.
     */
    public static class VoiceGatewayDetails {
        @SerializedName("udpEnabled")
        private boolean udpEnabled;

        @SerializedName("servers")
        private List<ServerDetails> servers;

        public boolean isUdpEnabled() {
            return udpEnabled;
        }

        public List<ServerDetails> getServers() {
            return servers;
        }

        public static class ServerDetails {

            @SerializedName("ipAddress")
            private String ipAddress;

            @SerializedName("name")
            private String name;

            @SerializedName("ports")
            private List<Integer> ports;

            public String getIpAddress() {
                return ipAddress;
            }

            public String getName() {
                return name;
            }

            public List<Integer> getPorts() {
                return ports;
            }
        }
    }
}
