// Stand-in for the data kept by the app's outside REST backends (meeting service, sign-in service, personal-room
// profiles, invitation service, in-app messages, log service, telemetry, room devices' support service): one
// in-memory store that StandInBackend serves. Nothing here is a canned answer: every reply is built from this state.
package com.dalvalix.stubs.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendStore {

    private final SecureRandom random = new SecureRandom();

    final Map<String, User> usersByKey = new LinkedHashMap<>();
    final Map<String, Meeting> meetings = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Profile> profiles = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Grant> codes = new LinkedHashMap<>();
    final Map<String, Grant> accessTokens = new LinkedHashMap<>();
    final Map<String, Grant> refreshTokens = new LinkedHashMap<>();
    final Map<String, List<DialIn>> dialInNumbers = new LinkedHashMap<>();
    final List<JsonObject> logRequests = new ArrayList<>();
    final List<JsonObject> telemetryEvents = new ArrayList<>();
    final List<JsonObject> delegatedStarts = new ArrayList<>();
    final List<JsonObject> signups = new ArrayList<>();
    JsonObject upgradeMessage;

    /** Lifetime of an access token, in seconds. */
    int accessTokenLifetime = 3600;

    // ---- users and sign-in ----

    public static class User {
        public String userKey;
        public String accountKey;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String locale = "en_US";
        public String timeZone = "America/New_York";
        /** "free" accounts get a session limit; others don't. */
        public String tierName = "pro";
        public int maxAttendees = 250;
        public boolean meetingEnabled = true;
        public String preferredCountry = "US";
        public List<String> tollCountries = new ArrayList<>(Collections.singletonList("US"));
        public List<String> tollFreeCountries = new ArrayList<>();
        public List<String> allowedModes = new ArrayList<>(List.of("voip", "pstn", "voipAndPstn", "private"));
        public String defaultMode = "voipAndPstn";
        public String productName = "meeting-pro";
        public String billingPeriod = "month";
        public boolean trial;
        public String productEndDate;
        public String profileId;

        public String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    static class Grant {
        String userKey;
        String clientId;
        String redirectUri;
        String scope;
        long expiresAt;
    }

    static class DialIn {
        String country;
        String displayNumber;
        String e164Number;
        boolean tollFree;
    }

    // ---- meetings ----

    static class Meeting {
        String id;
        String key;
        String type;
        String subject;
        String description;
        boolean passwordRequired;
        String scheduledStartTime;
        String scheduledEndTime;
        String organizerKey;
        List<String> coorganizerKeys = new ArrayList<>();
        String audioType;
        String privateMessage;
        List<String> tollCountries = new ArrayList<>();
        List<String> tollFreeCountries = new ArrayList<>();
        String videoProtocolVersion;
        String conferenceId;
        String accessCode;
        int audioPin;
        String sessionId;
        boolean locked;
        long createdAt;
        List<String> requiredCapabilities = new ArrayList<>();
        /** Attendees that asked for the meeting before it started (hallway), by attendee id. */
        Map<String, JsonObject> waitingAttendees = new LinkedHashMap<>();
    }

    static class Session {
        String id;
        String meetingId;
        String sessionKey;
        String sessionSecret;
        String attendeeToken;
        String organizerToken;
        String delegationToken;
        String videoSessionId;
        String voipTicket;
        long startedAt;
        String startedBy;
        String recording = "stopped";
        Map<String, JsonObject> attendees = new LinkedHashMap<>();
    }

    // ---- personal rooms and devices ----

    static class Profile {
        String profileId;
        String userKey;
        String meetingId;
        String theme = "default";
        String avatarUrl;
        String location;
        String title;
        Map<String, Room> rooms = new LinkedHashMap<>();
    }

    static class Room {
        String roomId;
        String name;
        String meetingId;
        String theme = "default";
        String description;
    }

    static class Device {
        String deviceId;
        String deviceToken;
        String roomName;
        String userKey;
        String calendarUser;
        String currentMeetingId;
    }

    // ---- helpers ----

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + random.nextInt(9));
        while (sb.length() < n) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String newMeetingId() {
        String id;
        do {
            id = randomDigits(9);
        } while (meetings.containsKey(id));
        return id;
    }

    User userByEmail(String email) {
        for (User u : usersByKey.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    Profile profileByUserKey(String userKey) {
        for (Profile p : profiles.values()) {
            if (p.userKey.equals(userKey)) {
                return p;
            }
        }
        return null;
    }

    Session sessionOf(Meeting m) {
        return m.sessionId == null ? null : sessions.get(m.sessionId);
    }
}
