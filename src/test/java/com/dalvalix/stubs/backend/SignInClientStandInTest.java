/*
 * Robolectric tests that run the sign-in client through StandInSignIn against a shared
 * StandInBackend, and check each issued token by calling the meeting service's /me resource. Each
 * test registers its own user in setUp and signs in. It then drives the authorizer that
 * StandInSignIn exposes: restore rebuilds it from the saved state, invalidateToken forces a
 * refresh on the next header request, and revoke cancels the tokens. The status helper returns the
 * HTTP code that a request with a given Authorization header gets.
 */
package com.dalvalix.stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.pelvaro.auth.client.AuthorizationFailureException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The sign-in client (com.pelvaro.auth.client) against the stand-in's sign-in service: the code grant, its
 * persisted state read back by a new authorizer, refresh of a rejected token, a refused sign-in, and revocation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInClientStandInTest {

    private StandInBackend backend;
    private String email;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startShared();
        // The nanoTime suffix gives every test a distinct address, so addUser on the shared
        // backend gets a new user each time.
        email = "signin" + System.nanoTime() + "@dalvalix.example";
        backend.addUser(email, "open sesame", "Sam", "Signer");
    }

    @Test
    public void codeGrantGivesATokenTheMeetingServiceTakes() throws Exception {
        StandInSignIn signIn = new StandInSignIn(email, "open sesame");
        String header = signIn.signIn();
        assertTrue(header, header.startsWith("Bearer "));
        // The meeting service takes the same token under the User scheme, so "Bearer abc" becomes
        // "User abc".
        assertEquals(200, status("https://api-live.conference.example/rest/2/me", header.replace("Bearer", "User")));
        assertTrue(signIn.isAuthorized());
    }

    @Test
    public void persistedStateResumesAndARejectedTokenIsRefreshed() throws Exception {
        StandInSignIn signIn = new StandInSignIn(email, "open sesame");
        String first = signIn.signIn();

        // as after a restart: the new authorizer answers from the persisted tokens, with no new grant
        signIn.restore();
        // An equal header shows that the rebuilt authorizer answered from the saved token instead
        // of running a new grant.
        assertEquals(first, StandInSignIn.header(signIn.authorizer()));

        // the server rejected the token: the next request refreshes it with the refresh token
        signIn.authorizer().invalidateToken(first.substring("Bearer ".length()));
        String refreshed = StandInSignIn.header(signIn.authorizer());
        assertNotEquals(first, refreshed);
        assertEquals(200, status("https://api-live.conference.example/rest/2/me", refreshed.replace("Bearer", "User")));
    }

    @Test
    public void aWrongPasswordFailsTheGrant() throws Exception {
        StandInSignIn signIn = new StandInSignIn(email, "wrong");
        try {
            signIn.signIn();
            fail("signed in with a wrong password");
        } catch (Exception expected) {
            assertNotNull(expected.getMessage());
        }
        // signIn threw before saveAuthPersistence could run, so nothing was saved and isAuthorized
        // stays false.
        assertTrue(!signIn.isAuthorized());
    }

    @Test
    public void revokedTokensAreRefusedAndTheRefreshFails() throws Exception {
        StandInSignIn signIn = new StandInSignIn(email, "open sesame");
        String header = signIn.signIn();
        // The state is read before revoke, because after revoke the authorizer gives no persistent
        // state.
        byte[] state = signIn.authorizer().getPersistentState();
        signIn.authorizer().revoke();
        assertNull(signIn.authorizer().getPersistentState());
        // The /me check is polled every 50 ms for up to 10 seconds, so the test passes once the
        // revocation takes effect rather than needing it at once.
        long deadline = System.currentTimeMillis() + 10_000;
        while (status("https://api-live.conference.example/rest/2/me", header.replace("Bearer", "User")) != 401) {
            assertTrue("the revoked token still works", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        // an authorizer made from the state saved before the revocation can no longer refresh
        assertTrue(state.length > 0);
        // restore uses the state that signIn saved, which revoke did not touch, so the rebuilt
        // authorizer holds the revoked refresh token.
        signIn.restore();
        signIn.authorizer().invalidateToken(header.substring("Bearer ".length()));
        try {
            StandInSignIn.header(signIn.authorizer());
            fail("refreshed with a revoked refresh token");
        } catch (AuthorizationFailureException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("invalid_grant"));
        }
    }

    /**
     * Only the status is returned. getResponseCode gives 401 without throwing, and the polling
     * loop above depends on that.
     */
    private static int status(String url, String authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", authorization);
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }
}
