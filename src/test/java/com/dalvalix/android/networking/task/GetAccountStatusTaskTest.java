package com.dalvalix.android.networking.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalvalix.android.event.auth.G2MEntitlementFailedEvent;
import com.dalvalix.android.event.auth.G2MEntitlementVerifiedEvent;
import com.dalvalix.android.event.auth.GetAccountStatusFailedEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.stubs.backend.StandInBackend;
import com.dalvalix.stubs.backend.StandInMeetingService;
import com.dalvalix.stubs.backend.StandInSignIn;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The entitlement check after sign-in (GET /rest/2/options on the stand-in): a user whose account says
 * meetings are not enabled is refused, which makes the sign-in end in a sign-out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetAccountStatusTaskTest {

    private StandInBackend backend;
    private MeetingServiceApi meetingService;
    private final List<Object> events = new ArrayList<>();
    /**
     * ThreadEnforcer.ANY lets the bus accept events from whatever thread the task posts on.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startShared();
        Application app = RuntimeEnvironment.getApplication();
        meetingService = StandInMeetingService.api(app);
        bus.register(new Object() {
            @Subscribe public void on(G2MEntitlementVerifiedEvent e) { events.add(e); }
            @Subscribe public void on(G2MEntitlementFailedEvent e) { events.add(e); }
            @Subscribe public void on(GetAccountStatusFailedEvent e) { events.add(e); }
        });
    }

    /**
     * A new task for every check. The loop then runs main-looper work every 20 ms for up to 30
     * seconds until an event arrives.
     */
    private Object checkEntitlement(IAuthApi authApi) throws Exception {
        new GetAccountStatusTask(bus, authApi, meetingService).getAccountStatus();
        long deadline = System.currentTimeMillis() + 30_000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one outcome per check. Removing it leaves the list empty for the next check in
        // the same test.
        assertEquals(1, events.size());
        return events.remove(0);
    }

    private StandInSignIn signedIn(boolean meetingEnabled) throws Exception {
        String email = "entitled" + System.nanoTime() + "@dalvalix.example";
        // The flag is set on the user record addUser returns, before signing in, so the account
        // the task reads already carries it.
        backend.addUser(email, "pw", "Eli", "Tester").meetingEnabled = meetingEnabled;
        StandInSignIn signIn = new StandInSignIn(email, "pw");
        signIn.signIn();
        return signIn;
    }

    @Test
    public void anAccountWithMeetingsIsVerifiedAndOneWithoutIsRefused() throws Exception {
        // Both checks share one list. Each checkEntitlement takes its own event out, so the second
        // check sees only its own answer.
        assertTrue(checkEntitlement(signedIn(true)) instanceof G2MEntitlementVerifiedEvent);
        assertTrue(checkEntitlement(signedIn(false)) instanceof G2MEntitlementFailedEvent);
    }

    @Test
    public void withoutASignInTheCheckFailsAsInvalidAuth() throws Exception {
        // This address was never added and signIn is never called, so the request fails with
        // INVALID_AUTH instead of giving an entitlement answer.
        StandInSignIn signIn = new StandInSignIn("nobody@dalvalix.example", "pw");
        Object event = checkEntitlement(signIn);
        assertEquals(HttpStatus.INVALID_AUTH, ((GetAccountStatusFailedEvent) event).getErrorStatus());
    }
}
