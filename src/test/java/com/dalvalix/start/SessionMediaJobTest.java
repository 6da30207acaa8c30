package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Jobs 12, 13 and 14: camera, screen viewing and sharing, and the rest of the session's tools, in a
 * session that the app joins by id from the home screen after the organiser has started it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionMediaJobTest {

    private AppDriver driver;
    private LoopbackMeeting meeting;
    private ISession organiser;
    private String meetingId;

    @Test
    public void explore() throws Exception {
        joinStartedMeeting();
        System.out.println(driver.screen());
    }

    /**
     * The organiser (an account in the stand-in's store) creates and starts a meeting on the meeting
     * service and connects its client to the loopback meeting; the app then joins it by id from the
     * home screen's input, signed out.
     */
    private void joinStartedMeeting() throws Exception {
        driver = new AppDriver();
        String email = "organiser" + System.nanoTime() + "@example.com";
        driver.backend().addUser(email, "secret", "Olga", "Organiser");
        String token = driver.backend().issueAccessToken(email);
        meetingId = rest("POST", "/rest/2/meetings", token, "{\"subject\":\"Media\"}").get("meetingId").getAsString();
        rest("POST", "/rest/2/meetings/" + meetingId + "/session", token, null);
        organiser = new Session(new JSONObject().put("meetingId", meetingId), null);
        organiser.start();
        meeting = LoopbackServer.meeting(meetingId);
        meeting.awaitIdle();
        organiser.getVideo().publishOrganizerAndAttendeeSettings();
        organiser.getVideo().publishVcsSessionStateCreated();
        organiser.getVideo().publishAttendeesCanShareWebcam(true);

        driver.start(null);
        driver.type("autoCompleteTextView", meetingId);
        driver.tap("button_join_meeting");
        settle(3000);
        System.out.println(driver.screen());
    }

    private void settle(long millis) throws Exception {
        meeting.awaitIdle();
        driver.pump(millis);
        meeting.awaitIdle();
        driver.pump(0);
    }

    private static JsonObject rest(String method, String path, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://api-live.conference.example" + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Authorization", "Bearer " + token);
        http.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(path + " answered " + http.getResponseCode(), http.getResponseCode() < 300);
        try (InputStream in = http.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
