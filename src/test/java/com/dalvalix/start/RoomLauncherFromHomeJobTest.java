package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.dalvalix.roomlauncher.testing.RoomLauncherTestDoublesKt;
import com.dalvalix.stubs.backend.BackendStore;
import com.dalvalix.stubs.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * Signed in, the home screen's menu opens the room launcher; a room device heard over
 * Bluetooth LE is listed by its name from the device service, and Join starts the user's meeting on it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLauncherFromHomeJobTest {

    @Test
    public void theHomeScreensMenuOpensTheRoomLauncherThatStartsAMeetingOnANearbyRoom() throws Exception {
        AppDriver driver = new AppDriver();
        StandInBackend backend = driver.backend();
        // Snapshot of the existing ids; adding the user creates its personal meeting, which the
        // set difference below picks out.
        Set<String> before = new HashSet<>(backend.meetingIds());
        String email = "launcher" + System.nanoTime() + "@dalvalix.example";
        BackendStore.User user = backend.addUser(email, "correct horse", "Lee", "Launcher");
        Set<String> created = new HashSet<>(backend.meetingIds());
        created.removeAll(before);
        // Takes the one new id as the meeting to start.
        String personalMeeting = created.iterator().next();
        // Registers device box-19 as Board Room for this user, the name the launcher is expected
        // to list.
        backend.addDevice("box-19", "66051", "Board Room", user.userKey, email);
        // The count before the join is kept so the new start can be read at that index and earlier
        // starts are ignored.
        int startsBefore = backend.delegatedStarts().size();

        driver.start(null);
        driver.signIn(email, "correct horse");
        // Location permissions and an enabled adapter are set before any scan, so the launcher can
        // receive the fake result.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The fake advertisement carries the device id bytes of box-19, which ties the scanned
        // room to the registered device.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(RoomLauncherTestDoublesKt.roomAdvertisement(474,
                RoomLauncherTestDoublesKt.ID_TYPE_UTF8, true, new byte[]{1, 2, 3}, "box-19".getBytes(), new byte[0], "01", -60));

        driver.menu("action_roomlauncher");
        assertEquals("RoomLauncherHomeActivity", driver.current().getClass().getSimpleName());
        driver.pumpUntil(() -> driver.find("Board Room") != null);
        driver.tap("Board Room");
        driver.pumpUntil(() -> driver.find("edittext_join_meeting_input") != null);
        driver.type("edittext_join_meeting_input", personalMeeting);
        driver.tap("button_join_meeting");
        driver.pumpUntil(() -> backend.delegatedStarts().size() > startsBefore);

        assertEquals(startsBefore + 1, backend.delegatedStarts().size());
        // The entry at the old count is the one this join added; it must name both the device and
        // the personal meeting.
        assertEquals("box-19", backend.delegatedStarts().get(startsBefore).get("device_id").getAsString());
        assertEquals(personalMeeting, backend.delegatedStarts().get(startsBefore).get("meeting_id").getAsString());
        assertTrue(backend.isInSession(personalMeeting));
        driver.pumpUntil(() -> driver.screen().contains("Meeting started"));
        driver.tap("Close"); // the success dialog
        // Closing the dialog leaves the launcher: either its activity is finishing or another one
        // is current.
        assertTrue(driver.current().isFinishing() || !"RoomLauncherHomeActivity".equals(driver.current().getClass().getSimpleName()));
    }
}
