/*
 * Drives the app's meeting flows end to end through AppDriver under Robolectric, and checks each
 * outcome on screen and in the loopback backend's records and LoopbackServer sessions. Each test
 * builds its own AppDriver, creates a fresh account with account or signIn, and finds that
 * account's personal room by scanning the backend's meetings. Every interaction is a driver tap,
 * menu pick or intent. Each wait is pumpUntil on a condition, because the app's answers from the
 * backend arrive asynchronously. The helpers share nothing but the driver passed in, and schedule
 * relies on openTheScheduleForm capturing the meeting ids before saving, so the new meeting is
 * found by set difference.
 */
package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.dalvalix.android.R;
import com.google.gson.JsonObject;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.loopback.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * One's own meetings started, Meet Now, the launcher shortcuts; scheduled, viewed,
 * edited, deleted and ended; the invitation shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone: the meetings list shows all its rows without scrolling
public class MeetingsJobTest {

    /**
     * The password that account() gives every user it adds; signIn and
     * endsARunningMeetingFromItsActions pass it back to driver.signIn.
     */
    private static final String PASSWORD = "correct horse";

    /**
     * An explicit intent for a launcher-shortcut action, aimed at the home screen activity in the
     * running app's own package, so it resolves whatever package the test app has.
     */
    private static Intent shortcut(AppDriver driver, String action) {
        return new Intent(action).setClassName(driver.app().getPackageName(),
                "com.dalvalix.android.presentation.home.HomeScreenActivity");
    }

    @Test
    public void signedOutTheMeetNowAndScheduleShortcutsAskForSignIn() throws Exception {
        AppDriver driver = new AppDriver();
        // Both shortcut actions must land on the placeholder with a sign-in button while nobody is
        // signed in; the action string is the assertion message, so a failure names the shortcut.
        for (String action : new String[]{"com.dalvalix.android.MEETNOW", "com.dalvalix.android.SCHEDULE_MEETING"}) {
            driver.startIntent(shortcut(driver, action));
            assertEquals(action, "ProfilePlaceholderActivity", driver.current().getClass().getSimpleName());
            String screen = driver.screen();
            assertTrue(screen, screen.contains("#sign_in_button"));
            // Backing out before the next action means each shortcut is started from the same
            // state.
            driver.back();
        }
    }

    @Test
    public void startsOnesOwnMeetingFromTheMeetingsListAsOrganizer() throws Exception {
        AppDriver driver = new AppDriver();
        // signIn returns only once the meetings list shows the room, so the personal room already
        // exists in the backend when personalRoom looks for it.
        String email = signIn(driver);
        String room = personalRoom(driver, email);

        assertNotNull(driver.screen(), driver.find("Olive Owner's room"));
        driver.tap("Olive Owner's room");
        driver.tap("Start");
        // Start hands off asynchronously, so the session screen is waited for rather than checked
        // straight away.
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));

        assertTrue(driver.screen(), driver.backend().isInSession(room));
        assertEquals(driver.screen(), "SessionActivity", driver.current().getClass().getSimpleName());
        // self also asserts there is exactly one participant, so this checks that the organizer is
        // alone as well as the role.
        assertEquals(IParticipantData.Role.Organizer, self(LoopbackServer.find(room)).getRole());

        // alone in it, the organiser ends it, and starts the same room again: a new session
        driver.tap("end_session");
        assertTrue(driver.screen(), driver.screen().contains("End the meeting for everyone?"));
        driver.tap("End");
        // Ending returns to home asynchronously; the server's ended flag and the toast are checked
        // only once home is back.
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("HomeScreenActivity"));
        assertTrue(LoopbackServer.find(room).isEnded());
        assertEquals("You ended the meeting", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The list reloads after the session screen closes; tapping before the row is back would
        // find no view.
        driver.pumpUntil(() -> driver.find("Olive Owner's room") != null);
        driver.tap("Olive Owner's room");
        driver.tap("Start");
        // The session screen can show before the server marks the room started again, so both
        // conditions are awaited.
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity")
                && LoopbackServer.find(room).isStarted());
        assertTrue(driver.backend().isInSession(room));
        assertEquals(IParticipantData.Role.Organizer, self(LoopbackServer.find(room)).getRole());
    }

    /**
     * The profile publishes the recurring-meeting shortcuts from the meetings that the Meetings tab
     * has shown (the personal room is one), and the launcher's shortcut starts the meeting.
     */
    @Test
    public void theProfilePublishesTheRecurringMeetingShortcutAndItStartsTheMeeting() throws Exception {
        AppDriver driver = new AppDriver();
        String email = signIn(driver);
        String room = personalRoom(driver, email);
        // On a signed-in account action_login opens ProfileActivity, which publishes the
        // shortcuts.
        driver.menu("action_login");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("ProfileActivity"));

        List<ShortcutInfo> shortcuts = driver.app().getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // The fresh account's personal room is the only meeting the Meetings tab showed, so
        // exactly one dynamic shortcut is expected.
        assertEquals(1, shortcuts.size());
        assertEquals("Olive Owner's room", String.valueOf(shortcuts.get(0).getShortLabel()));
        // The shortcut's own intent is fired, as the launcher would fire it.
        driver.startIntent(shortcuts.get(0).getIntent());
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity")
                && LoopbackServer.find(room) != null && LoopbackServer.find(room).isStarted());
        assertTrue(driver.backend().isInSession(room));
        assertEquals(IParticipantData.Role.Organizer, self(LoopbackServer.find(room)).getRole());
    }

    /** The profile's Meet Now starts the personal room, and no other join of the app's comes into it. */
    @Test
    public void theProfilesMeetNowStartsThePersonalRoomWithTheOrganizerAlone() throws Exception {
        AppDriver driver = new AppDriver();
        String room = personalRoom(driver, signIn(driver));
        driver.menu("action_login");
        driver.pumpUntil(() -> driver.find("profile_meet_now") != null);
        driver.tap("profile_meet_now");
        // in session; a join service that runs would join it too, and no join service runs
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity")
                && LoopbackServer.find(room) != null && LoopbackServer.find(room).isStarted()
                && (LoopbackServer.find(room).getParticipants().size() > 1
                || !HostContextImpl.RUNNING.contains("com.dalvalix.android.service.JoinService")));
        assertEquals(driver.screen(), IParticipantData.Role.Organizer, self(LoopbackServer.find(room)).getRole());
    }

    @Test
    public void meetNowCreatesANewMeetingAndStartsIt() throws Exception {
        AppDriver driver = new AppDriver();
        signIn(driver);
        // The ids before Meet Now; whatever is new after Start is the impromptu meeting it
        // created.
        List<String> before = driver.backend().meetingIds();

        assertNotNull(driver.screen(), driver.find("Meet Now"));
        driver.tap("Meet Now");
        driver.tap("Start");
        driver.pumpUntil(() -> driver.current().getClass().getSimpleName().equals("SessionActivity"));

        List<String> created = new ArrayList<>(driver.backend().meetingIds());
        // removeAll leaves only the ids not present before: with before [a, b] and after [a, b,
        // c], created ends as [c].
        created.removeAll(before);
        assertEquals(driver.screen(), 1, created.size());
        assertEquals("impromptu", driver.backend().describeMeeting(created.get(0)).get("meetingType").getAsString());
        assertTrue(driver.backend().isInSession(created.get(0)));
        assertEquals(driver.screen(), "SessionActivity", driver.current().getClass().getSimpleName());
        assertTrue(LoopbackServer.find(created.get(0)).isStarted());
        // under the account's name, without asking for it
        assertNull(driver.screen(), driver.find("prompt_participant_info_name"));
        // The name comes from the account's first and last names as given to addUser.
        assertEquals("Olive Owner", self(LoopbackServer.find(created.get(0))).getName());
    }

    @Test
    public void schedulesViewsEditsAndDeletesAMeeting() throws Exception {
        AppDriver driver = new AppDriver();
        signIn(driver);
        // schedule returns only once the meeting exists and the form has closed.
        String id = schedule(driver, "Design review");
        JsonObject meeting = driver.backend().describeMeeting(id);
        assertEquals("Design review", meeting.get("subject").getAsString());
        assertEquals("scheduled", meeting.get("meetingType").getAsString());

        // The form was opened from a launcher shortcut, so activities can be stacked above home;
        // back is pressed until home is in front.
        while (!driver.current().getClass().getSimpleName().equals("HomeScreenActivity")) {
            driver.back();
        }
        driver.pumpUntil(() -> driver.find("Design review") != null);
        assertNotNull(driver.screen(), driver.find("Design review"));

        moreOptions(driver, "Design review", "action_meeting_details");
        // The details screen shows the title as "text #meeting_title", the editor as "input
        // #meeting_title"; the dump's prefix tells the two screens apart.
        driver.pumpUntil(() -> driver.screen().contains("text #meeting_title: Design review")); // the details, loaded
        assertNotNull(driver.screen(), driver.find("Design review"));
        driver.tap("action_edit_meeting");
        driver.pumpUntil(() -> driver.screen().contains("input #meeting_title: Design review"));
        driver.type("meeting_title", "Design review, second round");
        driver.tap("action_save");
        driver.pumpUntil(() -> driver.screen().contains("text #meeting_title: Design review, second round")); // saved: the details again
        assertEquals("Design review, second round", driver.backend().describeMeeting(id).get("subject").getAsString());
        driver.back();
        driver.pumpUntil(() -> driver.find("Design review, second round") != null);
        assertNotNull(driver.screen(), driver.find("Design review, second round"));

        moreOptions(driver, "Design review, second round", "action_meeting_delete");
        driver.tap("Delete");
        // Deletion is awaited in both places, in the backend and in the list, since the list
        // refreshes after the backend answers.
        driver.pumpUntil(() -> driver.backend().describeMeeting(id) == null && driver.find("Design review, second round") == null);
        assertNull(driver.backend().describeMeeting(id));
        assertNull(driver.screen(), driver.find("Design review, second round"));
    }

    /** An edit saved just before the user leaves the app is done on coming back: the editor closed, the details show it. */
    @Test
    public void anEditSavedAsTheUserLeavesTheAppIsDoneOnComingBack() throws Exception {
        AppDriver driver = new AppDriver();
        signIn(driver);
        String id = schedule(driver, "Budget");
        while (!driver.current().getClass().getSimpleName().equals("HomeScreenActivity")) {
            driver.back();
        }
        driver.pumpUntil(() -> driver.find("Budget") != null);
        moreOptions(driver, "Budget", "action_meeting_details");
        driver.tap("action_edit_meeting");
        driver.pumpUntil(() -> driver.screen().contains("input #meeting_title: Budget"));
        driver.type("meeting_title", "Budget, final");

        ((androidx.appcompat.widget.Toolbar) driver.find("toolbar")).getMenu().performIdentifierAction(R.id.action_save, 0);
        driver.leave();
        // The backend has the new subject before the app is brought back, so what is checked after
        // comeBack is only how the screens recover.
        driver.pumpUntil(() -> "Budget, final".equals(driver.backend().describeMeeting(id).get("subject").getAsString()));
        driver.comeBack();
        driver.pumpUntil(() -> driver.screen().contains("text #meeting_title: Budget, final"));
        // No input field left on screen means the editor closed, not just that the details show
        // the new title.
        assertFalse(driver.screen(), driver.screen().contains("input #meeting_title"));
    }

    /**
     * The schedule form's rules: an end before the start is refused with its message and nothing is
     * sent; a recurring meeting skips the time checks and is created without times; an empty title
     * becomes the "New meeting" subject.
     */
    @Test
    public void theScheduleFormRefusesAnEndBeforeItsStartAndSendsARecurringMeetingWithoutTimes() throws Exception {
        AppDriver driver = new AppDriver();
        signIn(driver);
        List<String> before = openTheScheduleForm(driver);

        driver.tap("new_meeting_end_time_view");
        // Tapping the end-time view opens a TimePickerDialog; the latest dialog is that picker.
        TimePickerDialog endPicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Midnight as the end time; the refusal asserted below relies on it landing before the
        // form's start time.
        endPicker.updateTime(0, 0);
        endPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // pump(0) runs the queued work, so the picked time reaches the form before save is
        // pressed.
        driver.pump(0);
        driver.tap("action_save");
        assertEquals("The end time must be after the start time", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The refused save sent nothing: the backend's meeting ids are exactly those from before.
        assertEquals(before, driver.backend().meetingIds());

        ((Spinner) driver.find("meeting_recurring_spinner")).setSelection(1);
        driver.pumpUntil(() -> driver.find("meeting_time_container") == null); // recurring: no times
        driver.tap("action_save");
        // Waits for the count of ids to grow, since the create request answers asynchronously.
        driver.pumpUntil(() -> driver.backend().meetingIds().size() > before.size());
        List<String> created = new ArrayList<>(driver.backend().meetingIds());
        created.removeAll(before);
        assertEquals(driver.screen(), 1, created.size());
        JsonObject meeting = driver.backend().describeMeeting(created.get(0));
        assertEquals("recurring", meeting.get("meetingType").getAsString());
        // A recurring meeting is created with a JSON null start time, not a missing field.
        assertTrue(meeting.get("scheduledStartTime").isJsonNull());
        // The title was left empty, so the subject is the default.
        assertEquals("New meeting", meeting.get("subject").getAsString());
    }

    @Test
    public void endsARunningMeetingFromItsActions() throws Exception {
        AppDriver driver = new AppDriver();
        // Only the account is made and the app is not yet running, so the session can be started
        // from outside before the app loads its list.
        String email = account(driver);
        String room = personalRoom(driver, email);
        // the organizer started it on another device
        java.net.HttpURLConnection start = (java.net.HttpURLConnection) new java.net.URL(
                "https://api-live.conference.example/rest/2/meetings/" + room + "/session").openConnection();
        start.setRequestMethod("POST");
        start.setRequestProperty("Authorization", "Bearer " + driver.backend().issueAccessToken(email));
        assertEquals(200, start.getResponseCode());
        // The app starts and signs in only after the session runs, so the list it loads shows the
        // meeting as running and offers the end action.
        driver.start(null);
        driver.signIn(email, PASSWORD);
        driver.pumpUntil(() -> driver.find("Olive Owner's room") != null);

        moreOptions(driver, "Olive Owner's room", "action_meeting_end");
        // Ending goes through the backend asynchronously, so the session's end is waited for.
        driver.pumpUntil(() -> !driver.backend().isInSession(room));

        assertFalse(driver.screen(), driver.backend().isInSession(room));
    }

    @Test
    public void sharesTheInvitationThatTheInvitationServiceWrites() throws Exception {
        AppDriver driver = new AppDriver();
        String email = signIn(driver);
        String room = personalRoom(driver, email);

        moreOptions(driver, "Olive Owner's room", "action_meeting_share");
        // Share starts the system chooser outside the app; the driver records such intents, and
        // the wait lasts until one is recorded.
        driver.pumpUntil(() -> !driver.outsideIntents().isEmpty());

        List<Intent> started = driver.outsideIntents();
        assertEquals(driver.screen(), 1, started.size());
        Intent chooser = started.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text opens with the meeting title on its own line and carries the join link ending
        // in the room's id.
        assertTrue(text, text.startsWith("Olive Owner's room\n"));
        assertTrue(text, text.contains("https://global.dalvalix.com/join/" + room));
        assertEquals("Olive Owner's room", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // ---------------------------------------------------------------- helpers

    private static String account(AppDriver driver) {
        // The nanoTime suffix gives each account its own e-mail, so accounts made during one run
        // do not clash in the backend.
        String email = "olive" + System.nanoTime() + "@dalvalix.example";
        driver.backend().addUser(email, PASSWORD, "Olive", "Owner");
        return email;
    }

    /** A new account, signed in through the app from the home screen. */
    private static String signIn(AppDriver driver) throws Exception {
        String email = account(driver);
        driver.start(null);
        driver.signIn(email, PASSWORD);
        driver.pumpUntil(() -> driver.find("Olive Owner's room") != null); // the meetings list
        return email;
    }

    /** Opens the schedule form from the launcher shortcut; returns the meetings there were before. */
    private static List<String> openTheScheduleForm(AppDriver driver) throws Exception {
        // Ids are captured before the form opens, so any meeting it creates shows up in the
        // difference.
        List<String> before = driver.backend().meetingIds();
        driver.startIntent(shortcut(driver, "com.dalvalix.android.SCHEDULE_MEETING"));
        driver.pumpUntil(() -> driver.find("meeting_title") != null); // the form, its account settings loaded
        return before;
    }

    /** Schedules a meeting with the given title through the form; returns its id. */
    private static String schedule(AppDriver driver, String title) throws Exception {
        List<String> before = openTheScheduleForm(driver);
        driver.type("meeting_title", title);
        driver.tap("action_save");
        // created, and the form (its progress too) closed on the service's answer
        driver.pumpUntil(() -> driver.backend().meetingIds().size() > before.size() && !driver.screen().contains("+ dialog"));
        List<String> created = new ArrayList<>(driver.backend().meetingIds());
        created.removeAll(before);
        // Exactly one new meeting, or the returned id would be ambiguous.
        assertEquals(driver.screen(), 1, created.size());
        return created.get(0);
    }

    /**
     * The personal room is the meeting that has a profileId field and whose organizer's e-mail is
     * this account's; without one an AssertionError is thrown.
     */
    private static String personalRoom(AppDriver driver, String email) {
        for (String id : driver.backend().meetingIds()) {
            JsonObject m = driver.backend().describeMeeting(id);
            if (m.has("profileId") && email.equals(m.getAsJsonObject("organizer").get("email").getAsString())) {
                return id;
            }
        }
        throw new AssertionError("no personal room for " + email);
    }

    /** The app's own client in the meeting (the only participant). */
    private static IParticipantData self(LoopbackMeeting meeting) {
        // A null meeting means the server has no session for the room; the count of one is what
        // makes participant 0 the app's own client.
        assertNotNull(meeting);
        assertEquals(1, meeting.getParticipants().size());
        return meeting.getParticipants().get(0);
    }

    /** Opens the more-options menu of the meetings-list row showing this title and picks the item with this id. */
    private static void moreOptions(AppDriver driver, String rowTitle, String itemId) throws Exception {
        // find returns the view showing the title; its row is the nearest ancestor containing the
        // btn_more button.
        View row = driver.find(rowTitle);
        assertNotNull(driver.screen(), row);
        // Walks up parent by parent until an ancestor holds btn_more, so the title can sit at any
        // depth within the row.
        while (row.findViewById(driver.app().getResources().getIdentifier("btn_more", "id", driver.app().getPackageName())) == null) {
            row = (View) row.getParent();
        }
        // The button opens a popup menu; pump(0) lets it show before it is read.
        row.findViewById(driver.app().getResources().getIdentifier("btn_more", "id", driver.app().getPackageName())).performClick();
        driver.pump(0);
        // The most recent popup window the app shows is taken to be this row's menu.
        PopupWindow popup = shadowOf(driver.app()).getLatestPopupWindow();
        ListView list = AppDriver.findList(popup.getContentView());
        // The item's id name is resolved to the int resource id that menu items carry.
        int wanted = driver.app().getResources().getIdentifier(itemId, "id", driver.app().getPackageName());
        // Only MenuItemImpl entries are compared; any other adapter entry is skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItemImpl && ((MenuItemImpl) item).getItemId() == wanted) {
                // performItemClick with the item's view, position and adapter id, as a real tap on
                // the list would give.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                driver.pump(0);
                return;
            }
        }
        // The menu held no item with this id, so the test fails here and names the item and the
        // row.
        throw new AssertionError("no item " + itemId + " in the menu of " + rowTitle);
    }
}
