/*
 * Keeps one token set, guarded by the authorizer's own lock, and answers requestTokenAgent from
 * it. A caller that finds no live token joins _pending, and the first such caller starts a refresh
 * or a grant flow on the off-thread executor. Either path ends in handleAuthSuccess or
 * handleAuthFailure, which empty _pending and answer all waiting callers together.
 * invalidateToken, revoke and a rejected refresh drop tokens, while the constructor and
 * getPersistentState move the tokens to and from bytes.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.RefreshTokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.UrlEncodedContent;
import com.pelvaro.auth.client.persist.IAuthStateSerializer;
import com.pelvaro.proto.comm.http.auth.AuthPersistence.AccessInfo;
import com.pelvaro.proto.comm.http.auth.AuthPersistence.OAuthState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Hands out token agents. With a live access token it answers at once; with an expired or invalidated one it
 * refreshes it; with none it runs a grant flow from its factory. Requests that arrive while a refresh or flow is
 * running wait for its outcome. Every change of the tokens is told to the update listeners.
 */
class OAuthAuthorizer
  implements IHttpAuthorizer, IAuthFlowCompletion
{
  /** An access token this close to its expiry is refreshed before use. */
  private static final long EXPIRY_MARGIN_MS = 60000L;
  
  /**
   * Reads every setting through the builder's getters, so baseBuild must have run first. With no
   * state but requiresValidPersistedState set, it throws rather than start unauthorized.
   */
  OAuthAuthorizer(OAuthAuthorizerBuilder<?> builder, ITokenFlowFactory flowFactory)
    throws InvalidPersistentStateException
  {
    _flowFactory = flowFactory;
    _tokenUri = builder.tokenUri();
    _revokeUri = builder.revokeUri();
    _scopes = builder.scopes();
    _offThreadExecutor = builder.offThreadExecutor();
    _callbackExecutor = builder.callbackExecutor();
    _transport = builder.transport();
    _json = builder.jsonFactory();
    _clientAuthentication = builder.clientAuthentication();
    _tokenAgentFactory = builder.tokenAgentFactory();
    _serializer = builder.serializer();
    
    byte[] state = builder.persistentState();
    if (state != null) {
      restore(state, builder.requiresValidPersistedState());
    } else if (builder.requiresValidPersistedState()) {
      throw new InvalidPersistentStateException("no persisted state");
    }
  }
  
  /**
   * Unreadable or mismatching state leaves the authorizer unauthorized, unless valid state is required.
   */
  private void restore(byte[] state, boolean required)
    throws InvalidPersistentStateException
  {
    try
    {
      OAuthState oauthState = _serializer.deserializeAuthState(state);
      String refresh = oauthState.getRefreshToken();
      // An empty refresh token counts as none, so the next acquisition runs a grant flow instead
      // of a refresh.
      _refreshToken = (refresh == null) || refresh.isEmpty() ? null : refresh;
      if (oauthState.hasAccessInfo() && oauthState.getAccessInfo().hasAccessToken())
      {
        AccessInfo info = oauthState.getAccessInfo();
        _accessToken = info.getAccessToken();
        _tokenType = info.hasTokenType() ? info.getTokenType() : "Bearer";
        // A missing expiry reads as 0, which requestTokenAgent treats as a token that never
        // expires.
        _expiresAtMs = info.getExpiresAtMs();
      }
      if (oauthState.hasAuthScope() && !oauthState.getAuthScope().isEmpty()) {
        _grantedScopes = Scope.makeCanonical(oauthState.getAuthScope());
      }
    }
    catch (Exception ex)
    {
      // When valid state is required, the deserialization error becomes the cause of the thrown
      // exception; otherwise the tokens are cleared and the authorizer starts unauthorized.
      if (required) {
        throw new InvalidPersistentStateException(ex);
      }
      _refreshToken = null;
      _accessToken = null;
    }
  }
  
  public void requestTokenAgent(IHttpTokenConsumer consumer)
  {
    String token;
    String type;
    synchronized (this)
    {
      // For example, with an expiry of 1,000,000 ms and now at 945,000, 945,000 + 60,000 =
      // 1,005,000 is not below the expiry, so the token counts as expired. An expiry of 0 skips
      // the check.
      boolean live = (_accessToken != null) &&
        ((_expiresAtMs == 0L) || (System.currentTimeMillis() + EXPIRY_MARGIN_MS < _expiresAtMs));
      // While a refresh or flow is running, even a live token is withheld, and the caller waits
      // for the new token with the others.
      if (!live || _pending.size() > 0)
      {
        _pending.add(consumer);
        // Only the caller that makes the queue non-empty starts work, so concurrent callers share
        // one refresh or flow.
        if (_pending.size() == 1) {
          startTokenAcquisition();
        }
        return;
      }
      token = _accessToken;
      type = _tokenType;
    }
    deliverAgent(consumer, type, token);
  }
  
  /** Called with the lock held and the first pending consumer added. */
  private void startTokenAcquisition()
  {
    // The refresh token is captured under the lock, so the task still uses it if revoke clears the
    // field in the meantime.
    final String refreshToken = _refreshToken;
    if (refreshToken != null)
    {
      try
      {
        _offThreadExecutor.execute(new Runnable()
        {
          public void run()
          {
            refresh(refreshToken);
          }
        });
      }
      catch (Exception ex)
      {
        // A rejected task fails the waiting consumers at once; failPending takes the lock again,
        // which Java's reentrant monitors allow.
        failPending(ex);
      }
      return;
    }
    // The flow gets this authorizer as its completion, so its outcome reaches handleAuthSuccess or
    // handleAuthFailure.
    final IAuthorizationFlow flow = _flowFactory.createFlow(this);
    try
    {
      _offThreadExecutor.execute(new Runnable()
      {
        public void run()
        {
          flow.activate();
        }
      });
    }
    catch (Exception ex)
    {
      failPending(ex);
    }
  }
  
  private void refresh(String refreshToken)
  {
    try
    {
      // Runs off-thread without the lock; the builder's scopes are sent only when some were set.
      RefreshTokenRequest request = new RefreshTokenRequest(_transport, _json, new GenericUrl(_tokenUri), refreshToken);
      request.setClientAuthentication(_clientAuthentication);
      if ((_scopes != null) && (_scopes.length > 0)) {
        request.setScopes(java.util.Arrays.asList(_scopes));
      }
      handleAuthSuccess(request.execute());
    }
    catch (TokenResponseException ex)
    {
      // For example, a 503 keeps both tokens and the next request refreshes again, while a 400
      // drops them and the next request runs a grant flow.
      if (ex.getStatusCode() >= 500)
      {
        // A temporary server condition: the tokens are kept for a later refresh.
        handleAuthFailure(ex);
        return;
      }
      // The server no longer takes the refresh token: the authorization is gone.
      synchronized (this)
      {
        _refreshToken = null;
        _accessToken = null;
      }
      notifyListeners();
      handleAuthFailure(ExceptionUtils.createAuthFailExceptionFor(ex));
    }
    catch (Exception ex)
    {
      handleAuthFailure(ex);
    }
  }
  
  public void handleAuthSuccess(TokenResponse response)
  {
    List<IHttpTokenConsumer> waiting;
    String token;
    String type;
    synchronized (this)
    {
      _accessToken = response.getAccessToken();
      _tokenType = response.getTokenType() != null ? response.getTokenType() : "Bearer";
      Long expiresIn = response.getExpiresInSeconds();
      // An expires_in of 3600 gives now + 3,600,000 ms; without expires_in the expiry is 0 and is
      // never checked.
      _expiresAtMs = expiresIn != null ? System.currentTimeMillis() + expiresIn.longValue() * 1000L : 0L;
      // A response without a refresh token keeps the one already held.
      if (response.getRefreshToken() != null) {
        _refreshToken = response.getRefreshToken();
      }
      if (response.getScope() != null) {
        _grantedScopes = Scope.makeCanonical(response.getScope());
      }
      token = _accessToken;
      type = _tokenType;
      // Copying and clearing under the lock, then answering outside it, lets a consumer call
      // requestTokenAgent from its callback and find a live token and an empty queue.
      waiting = new ArrayList<IHttpTokenConsumer>(_pending);
      _pending.clear();
    }
    notifyListeners();
    for (IHttpTokenConsumer consumer : waiting) {
      deliverAgent(consumer, type, token);
    }
  }
  
  public void handleAuthFailure(Exception reason)
  {
    failPending(reason);
  }
  
  private void failPending(final Exception reason)
  {
    final List<IHttpTokenConsumer> waiting;
    synchronized (this)
    {
      waiting = new ArrayList<IHttpTokenConsumer>(_pending);
      _pending.clear();
    }
    for (final IHttpTokenConsumer consumer : waiting)
    {
      // Each waiting consumer gets the same reason in its own task on the callback executor.
      _callbackExecutor.execute(new Runnable()
      {
        public void run()
        {
          consumer.authorizationFailed(reason);
        }
      });
    }
  }
  
  private void deliverAgent(final IHttpTokenConsumer consumer, String type, String token)
  {
    final IHttpTokenAgent agent = _tokenAgentFactory.createTokenAgent(this, type, token);
    _callbackExecutor.execute(new Runnable()
    {
      public void run()
      {
        consumer.acceptTokenAgent(agent);
      }
    });
  }
  
  public void invalidateToken(String accessToken)
  {
    synchronized (this)
    {
      // Only the token now held is dropped. If two requests failed with token A and the first
      // invalidation already led to token B, the second call with A leaves B in place.
      if ((accessToken == null) || !accessToken.equals(_accessToken)) {
        return;
      }
      // The refresh token stays, so the next request refreshes rather than running a grant flow.
      _accessToken = null;
    }
    notifyListeners();
  }
  
  public synchronized byte[] getPersistentState()
  {
    if ((_refreshToken == null) && (_accessToken == null)) {
      return null;
    }
    AccessInfo info = null;
    if (_accessToken != null)
    {
      info = AccessInfo.newBuilder()
        .setAccessToken(_accessToken)
        .setTokenType(_tokenType)
        .setExpiresAtMs(_expiresAtMs)
        .build();
    }
    // The refresh token and scopes may be null; an access token is saved with its type and
    // absolute expiry.
    return _serializer.serializeAuthState(_refreshToken, info, _grantedScopes);
  }
  
  public void revoke()
  {
    final String refreshToken;
    final String accessToken;
    // Tokens are cleared and listeners told before any network call, so a failed or unsent revoke
    // still leaves the authorizer unauthorized.
    synchronized (this)
    {
      refreshToken = _refreshToken;
      accessToken = _accessToken;
      _refreshToken = null;
      _accessToken = null;
    }
    notifyListeners();
    if (_revokeUri == null) {
      return;
    }
    // The refresh token is revoked in preference to the access token.
    final String token = refreshToken != null ? refreshToken : accessToken;
    if (token == null) {
      return;
    }
    _offThreadExecutor.execute(new Runnable()
    {
      public void run()
      {
        try
        {
          Map<String, Object> form = new HashMap<String, Object>();
          form.put("token", token);
          HttpRequest request = _transport.createRequestFactory()
            .buildPostRequest(new GenericUrl(_revokeUri), new UrlEncodedContent(form));
          _clientAuthentication.intercept(request);
          // An error status does not throw; the response is disconnected without its body being
          // read.
          request.setThrowExceptionOnExecuteError(false);
          request.execute().disconnect();
        }
        catch (Exception ignored)
        {
          // the tokens are forgotten here whatever the server says
        }
      }
    });
  }
  
  public void registerUpdateListener(IHttpAuthUpdateListener listener)
  {
    if (!_listeners.contains(listener)) {
      _listeners.add(listener);
    }
  }
  
  public void unregisterUpdateListener(IHttpAuthUpdateListener listener)
  {
    _listeners.remove(listener);
  }
  
  private void notifyListeners()
  {
    // The CopyOnWriteArrayList is iterated over a snapshot, so a callback may register or
    // unregister listeners without disturbing this loop.
    for (final IHttpAuthUpdateListener listener : _listeners)
    {
      final IHttpAuthorizer self = this;
      _callbackExecutor.execute(new Runnable()
      {
        public void run()
        {
          listener.handleAuthUpdate(self);
        }
      });
    }
  }
  
  private final ITokenFlowFactory _flowFactory;
  private final String _tokenUri;
  private final String _revokeUri;
  private final String[] _scopes;
  private final Executor _offThreadExecutor;
  private final Executor _callbackExecutor;
  private final com.google.api.client.http.HttpTransport _transport;
  private final com.google.api.client.json.JsonFactory _json;
  private final com.google.api.client.http.HttpExecuteInterceptor _clientAuthentication;
  private final IHttpTokenAgentFactory _tokenAgentFactory;
  private final IAuthStateSerializer _serializer;
  /**
   * Guarded by the authorizer's lock; it is non-empty while a refresh or flow is outstanding.
   */
  private final List<IHttpTokenConsumer> _pending = new ArrayList<IHttpTokenConsumer>();
  private final List<IHttpAuthUpdateListener> _listeners = new CopyOnWriteArrayList<IHttpAuthUpdateListener>();
  private String _refreshToken;
  private String _accessToken;
  private String _tokenType = "Bearer";
  private long _expiresAtMs;
  private String[] _grantedScopes;
}
