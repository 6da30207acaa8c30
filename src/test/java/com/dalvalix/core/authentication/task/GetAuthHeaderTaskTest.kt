/*
 * Runs GetAuthHeaderTask against a fake IAuthApi whose authorizer answers a token request by
 * calling the supplied lambda on the task's consumer. An Otto bus with a subscriber records the
 * two events the task may post. The task's two callbacks write the header or "failed" into
 * outcomes, and saved counts how often the sign-in was persisted. The asserts follow right after
 * run, so the tests rely on the task finishing inside getAuthHeader, with the lambda answering
 * inside requestTokenAgent.
 */
package com.dalvalix.core.authentication.task

import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.authentication.event.AuthFailedEvent
import com.dalvalix.core.network.event.NetworkUnavailableEvent
import com.pelvaro.auth.client.AuthorizationFailureException
import com.pelvaro.auth.client.IHttpAuthUpdateListener
import com.pelvaro.auth.client.IHttpAuthorizer
import com.pelvaro.auth.client.IHttpTokenConsumer
import com.pelvaro.auth.client.IHttpTokenAgent
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.otto.ThreadEnforcer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.net.UnknownHostException

/**
 * Every authenticated request of the app gets its header here; an expired or refused token becomes an
 * AuthFailedEvent (which signs the user out), a missing network a NetworkUnavailableEvent.
 */
class GetAuthHeaderTaskTest {

    private val outcomes = mutableListOf<String>()
    private val posted = mutableListOf<Any>()
    /**
     * ThreadEnforcer.ANY lets the bus post and deliver on the plain JUnit thread the task runs on.
     */
    private val bus = Bus(ThreadEnforcer.ANY).also {
        // Otto finds the handlers in this anonymous subscriber by their @Subscribe annotation and
        // the event type of their parameter.
        it.register(object {
            @Subscribe fun on(event: AuthFailedEvent) { posted.add(event) }
            @Subscribe fun on(event: NetworkUnavailableEvent) { posted.add(event) }
        })
    }
    /**
     * Counts saveAuthPersistence calls: one is expected after a header is received, none after a
     * failure.
     */
    private var saved = 0

    /** The sign-in client's answer to a token request: a header, or a failure. */
    private fun authApi(authorized: Boolean, answer: (IHttpTokenConsumer) -> Unit) = object : IAuthApi {
        // authorized decides whether the task asks for a token at all.
        override fun isAuthorized() = authorized
        override fun getAuthorizer(): IHttpAuthorizer = object : IHttpAuthorizer {
            override fun requestTokenAgent(consumer: IHttpTokenConsumer) = answer(consumer)
            override fun invalidateToken(accessToken: String?) {}
            override fun getPersistentState(): ByteArray? = null
            override fun revoke() {}
            override fun registerUpdateListener(listener: IHttpAuthUpdateListener?) {}
            override fun unregisterUpdateListener(listener: IHttpAuthUpdateListener?) {}
        }
        override fun onGrantAcquisitionFailure(requestUri: String?) {}
        override fun clearAuthPersistence() {}
        override fun saveAuthPersistence() { saved++ }
        override fun inspectRedirectUrl(location: String?) = false
        override fun registerUpdateListener(listener: IHttpAuthUpdateListener?) {}
        override fun unregisterUpdateListener(listener: IHttpAuthUpdateListener?) {}
    }

    /**
     * Each call builds a new task and starts it at once; the two overrides turn its outcome into
     * one entry in outcomes.
     */
    private fun run(authApi: IAuthApi) = object : GetAuthHeaderTask(bus, authApi) {
        override fun onAuthHeaderReceived(authorizationHeader: String) { outcomes.add(authorizationHeader) }
        override fun onAuthHeaderFailed() { outcomes.add("failed") }
    }.getAuthHeader()

    @Test
    fun theBearerHeaderGoesOutAsAUserHeaderAfterTheSignInIsSaved() {
        // The agent returns "Bearer abc123", and the task swaps the scheme, so the header handed
        // on is "User abc123".
        run(authApi(true) { it.acceptTokenAgent(IHttpTokenAgent { _, _ -> "Bearer abc123" }) })
        assertEquals(listOf("User abc123"), outcomes)
        assertEquals(1, saved)
        assertTrue(posted.isEmpty())
    }

    @Test
    fun anExpiredOrRefusedTokenFailsTheRequestAndPostsTokenExpired() {
        // Both a refused grant and an unrelated IllegalStateException count as an expired token:
        // each adds "failed" and posts one AuthFailedEvent with ERROR_TOKEN_EXPIRED.
        run(authApi(true) { it.authorizationFailed(AuthorizationFailureException("invalid_grant")) })
        run(authApi(true) { it.authorizationFailed(IllegalStateException("no grant")) })
        assertEquals(listOf("failed", "failed"), outcomes)
        assertEquals(2, posted.size)
        posted.forEach {
            assertEquals(AuthFailedEvent.ErrorCode.ERROR_TOKEN_EXPIRED, (it as AuthFailedEvent).errorCode)
        }
        assertEquals(0, saved)
    }

    @Test
    fun noNetworkIsNotASignOutAndOtherFailuresPostNothing() {
        // An UnknownHostException is taken as no network: it posts one NetworkUnavailableEvent and
        // no AuthFailedEvent.
        run(authApi(true) { it.authorizationFailed(UnknownHostException("authentication.service.example")) })
        assertTrue(posted.single() is NetworkUnavailableEvent)
        // Cleared so that the checks below count only the events of the next two runs.
        posted.clear()
        // A plain IOException fails the request without posting anything.
        run(authApi(true) { it.authorizationFailed(IOException("reset")) })
        // With isAuthorized false, the task fails without requesting a token; the lambda would
        // throw if it were called.
        run(authApi(false) { throw AssertionError("a signed-out user's token is never asked for") })
        assertEquals(listOf("failed", "failed", "failed"), outcomes)
        assertTrue(posted.isEmpty())
    }
}
