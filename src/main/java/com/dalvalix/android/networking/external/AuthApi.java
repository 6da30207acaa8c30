package com.dalvalix.android.networking.external;

import android.util.Log;

import com.pelvaro.auth.client.AuthorizerBuildException;
import com.pelvaro.auth.client.HttpAuthProvider;
import com.pelvaro.auth.client.HttpTransport;
import com.pelvaro.auth.client.IHttpAuthUpdateListener;
import com.pelvaro.auth.client.IHttpAuthorizer;
import com.pelvaro.auth.client.IOAuthCodeGrantAuthorizerBuilder;
import com.pelvaro.auth.client.IOAuthCodeGrantConsumer;
import com.pelvaro.auth.client.IOAuthCodeGrantSource;
import com.pelvaro.auth.client.InsecureSchemeUriException;
import com.pelvaro.auth.client.JsonProcessor;
import com.pelvaro.auth.client.Scope;
import com.pelvaro.auth.client.android.MainThreadExecutor;
import com.pelvaro.auth.client.apache.AHCTokenAgentFactory;
import com.dalvalix.android.event.auth.InitAuthFailedEvent;
import com.dalvalix.android.event.auth.InitAuthSuccessfulEvent;
import com.dalvalix.android.event.auth.RequestAuthCredentialsEvent;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.BytePreference;
import com.squareup.otto.Bus;

import java.net.URISyntaxException;
import java.util.concurrent.Executors;

/**
 * Implements the IAuthApi interface. This class abstracts the IHttpAuthorizer
 * interface of the auth client library.
 * 
 */
public class AuthApi implements IAuthApi {

	private static final String LOG_TAG = AuthApi.class.getSimpleName();

	private Bus bus;
	private ILogger _logger;
	private IAuthModel authModel;
	private BytePreference authPersistence;
	/**
	 * Set only when the authorizer asks for a code and null until then, which is why the methods
	 * using it null-check it.
	 */
	private IOAuthCodeGrantConsumer oauthCodeGrantConsumer;

	/**
	 * client id and auth endpoint urls
	 */
	private String clientId, authGrantURI, authTokenURI, authRedirectURI, authRevokeURI;

	/**
	 * Built lazily by getAuthorizer and cached there; clearAuthPersistence nulls it, so the next
	 * getAuthorizer call builds a fresh one.
	 */
	IHttpAuthorizer httpAuthorizer;

	/**
	 * Used by the authorizer to request an authorization code from the
	 * grant URI.
	 * 
	 */
	IOAuthCodeGrantSource authGrantSource = new IOAuthCodeGrantSource() {
		/**
		 * keeps the consumer and posts an event with the grant URI so the
		 * auth ui flow can be started
		 */
		@Override
		public void requestAuthorizationCode(String uri, IOAuthCodeGrantConsumer consumer) {
			// Kept so a later redirect URL or failure can be reported to the same consumer.
			oauthCodeGrantConsumer = consumer;
			authModel.setAuthGrantUri(uri);
			bus.post(new RequestAuthCredentialsEvent(uri));
		}
	};

	public AuthApi(Bus bus, ILogger logger, IAuthModel authModel, BytePreference preference, String clientId,
			String authGrantURI, String authTokenURI, String authRedirectURI, String authRevokeURI) {
		this.bus = bus;
		this._logger = logger;
		this.authModel = authModel;
		this.authPersistence = preference;
		this.clientId = clientId;
		this.authGrantURI = authGrantURI;
		this.authTokenURI = authTokenURI;
		this.authRedirectURI = authRedirectURI;
		this.authRevokeURI = authRevokeURI;
	}

	@Override
	public IHttpAuthorizer getAuthorizer() {
		// Cached, so the init events below are posted only on a call that builds the authorizer.
		if (httpAuthorizer != null) {

			return httpAuthorizer;
		}
		try {

			// Restores the previously persisted state so an existing login is reused, and delivers
			// callbacks through MainThreadExecutor.
			httpAuthorizer = HttpAuthProvider
					.createOAuthCodeGrantAuthorizerBuilder(clientId, authGrantURI,
							authTokenURI, authRedirectURI, new AHCTokenAgentFactory(), authGrantSource,
							Executors.newCachedThreadPool())
					.setCallbackExecutor(new MainThreadExecutor())
					.setHttpTransport(HttpTransport.ApacheHttpClient)
					.setJsonProcessor(JsonProcessor.Android)
					.setScopes(Scope.makeCanonical("read trust write"))
					.setPersistentState(authPersistence.get())
					.setRevokeUri(authRevokeURI)
					.setRedirectMode(IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_OOB)
					.build();
			
			// clearAuthPersistence nulls httpAuthorizer. After a failed check this call therefore
			// returns null, and the next call rebuilds without the stale state.
			if (!hasValidPersistentState()) {
				clearAuthPersistence();
				bus.post(new InitAuthFailedEvent());
			} else {
				bus.post(new InitAuthSuccessfulEvent());
			}

		} catch (InsecureSchemeUriException | URISyntaxException | AuthorizerBuildException ex) {
			// Posts no event here; httpAuthorizer stays null, so the next call tries the build
			// again.
			return null;
		}

		return httpAuthorizer;
	}

	/**
	 * Checks that the authorizer still has a persistent state when one was persisted.
	 * Accessing the authorizer's persistent state can throw an IllegalStateException.
	 *
	 * @return false if the persisted state is invalid and the user needs to log in again
	 */
	private boolean hasValidPersistentState() {
		try {
			//the 'state' is basically the oauth tokens, so if we have an old one, we can check for an invalid one
			if (authPersistence.get() != null && httpAuthorizer.getPersistentState() == null) {
				// a user with no auth token persisted isn't an error case, so a null token is OK
				_logger.log(ILogger.Target.All, Log.ERROR, LOG_TAG,
						"Invalid persistent state. User needs to log in again");
				return false;
			}
		} catch (IllegalStateException e) {
			//catch the persisted state retrieval exception and give us better logging
			_logger.log(ILogger.Target.All, Log.ERROR, LOG_TAG,
					"Invalid persistent state. User needs to log in again: " + e.getMessage());
			return false;
		}

		return true;
	}

	@Override
	public void registerUpdateListener(IHttpAuthUpdateListener listener) {
		// Does nothing before an authorizer exists, so a listener passed earlier is dropped, not
		// kept for later.
		if (httpAuthorizer != null) {
			httpAuthorizer.registerUpdateListener(listener);
		}
	}

	@Override
	public void unregisterUpdateListener(IHttpAuthUpdateListener listener) {
		if (httpAuthorizer != null) {
			httpAuthorizer.unregisterUpdateListener(listener);
		}
	}

	@Override
	public void saveAuthPersistence() {
		if (httpAuthorizer != null) {
			// Stores the authorizer's current state, and nothing is saved while no authorizer
			// exists.
			authPersistence.set(httpAuthorizer.getPersistentState());
		}
	}

	@Override
	public void clearAuthPersistence() {
		// Deletes the stored state before dropping the authorizer, so the next build cannot
		// restore it.
		authPersistence.delete();
		httpAuthorizer = null;
	}

	@Override
	public boolean isAuthorized() {
		// Checks only that some state is stored, not that the tokens in it are still valid.
		return authPersistence != null && authPersistence.isSet();
	}

	@Override
	public boolean inspectRedirectUrl(String url) {
		// Returns false until the authorizer has requested a grant.
		return oauthCodeGrantConsumer != null && oauthCodeGrantConsumer.inspectNavigation(url);
	}

	@Override
	public void onGrantAcquisitionFailure(String message) {
		if (oauthCodeGrantConsumer != null) {
			// The pending consumer is told first. Persistence is cleared even when no grant
			// request is pending.
			oauthCodeGrantConsumer.grantAcquisitionFailure(new Exception(message));
		}
		clearAuthPersistence();
	}
}
