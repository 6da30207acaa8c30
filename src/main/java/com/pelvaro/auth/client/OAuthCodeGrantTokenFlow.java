/*
 * Runs one authorization-code grant per instance. activate builds the authorization URL with a
 * random state value and, on the callback executor, hands it to the code grant source. The source
 * reports back through this object's consumer methods. inspectNavigation ignores any URL other
 * than the redirect and turns a matching redirect into either a code or a failure. A
 * monitor-guarded _complete flag lets only the first of acceptGrantCode and
 * grantAcquisitionFailure proceed. An accepted code is traded for a token on the off-thread
 * executor, and the result goes to the completion.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeResponseUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeTokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

/**
 * Authorization code grant: hands the full grant URI to the code grant source, watches the navigations it reports
 * for the redirect URI, then exchanges the code at the token endpoint on the off-thread executor. Only the first
 * outcome (code, error or failure) counts.
 */
class OAuthCodeGrantTokenFlow
  implements IAuthorizationFlow, IOAuthCodeGrantDirectConsumer
{
  OAuthCodeGrantTokenFlow(OAuthCodeGrantTokenFlowFactory factory, IAuthFlowCompletion completion)
  {
    _factory = factory;
    _completion = completion;
    // Twelve random bytes are written as 24 lowercase hex characters; for example byte -1 formats
    // with "%02x" as "ff". inspectNavigation fails any redirect whose state differs from this
    // value.
    byte[] state = new byte[12];
    new SecureRandom().nextBytes(state);
    StringBuilder sb = new StringBuilder();
    for (byte b : state) {
      sb.append(String.format("%02x", b));
    }
    _state = sb.toString();
  }
  
  public void activate()
  {
    // Client id, redirect URI and state are always set. Scopes are added only for a non-empty
    // array, so a null or empty array leaves the scope parameter out.
    AuthorizationCodeRequestUrl url = new AuthorizationCodeRequestUrl(_factory.grantUri(), _factory.clientId())
      .setRedirectUri(_factory.redirectUri())
      .setState(_state);
    String[] scopes = _factory.scopes();
    if ((scopes != null) && (scopes.length > 0)) {
      url.setScopes(Arrays.asList(scopes));
    }
    final String fullGrantUri = url.build();
    // The reference is captured here because inside the anonymous Runnable `this` would mean the
    // Runnable, not the flow.
    final IOAuthCodeGrantConsumer consumer = this;
    try
    {
      // Two kinds of throw end the flow through grantAcquisitionFailure: one from the executor
      // itself and one from the source inside the task. That call does nothing if an outcome was
      // already taken.
      _factory.callbackExecutor().execute(new Runnable()
      {
        public void run()
        {
          try
          {
            _factory.codeGrantSource().requestAuthorizationCode(fullGrantUri, consumer);
          }
          catch (Exception ex)
          {
            grantAcquisitionFailure(ex);
          }
        }
      });
    }
    catch (Exception ex)
    {
      grantAcquisitionFailure(ex);
    }
  }
  
  /**
   * Returns false only for a null URL or one that is not the redirect. A redirect is always
   * consumed and returns true, whether it yields a code, a server error, a state mismatch or a
   * parse failure.
   */
  public boolean inspectNavigation(String url)
  {
    if ((url == null) || !matchesRedirect(url)) {
      return false;
    }
    AuthorizationCodeResponseUrl response;
    try
    {
      response = new AuthorizationCodeResponseUrl(url);
    }
    catch (IllegalArgumentException ex)
    {
      // the redirect carries neither a code nor an error
      grantAcquisitionFailure(new AuthorizationFailureException("no code in the redirect: " + url, ex));
      return true;
    }
    // The error is checked before the state, so a server error is reported even when the redirect
    // has no state. For example "access_denied" with description "denied by user" gives the
    // message "access_denied: denied by user".
    if (response.getError() != null)
    {
      String message = response.getError();
      if (response.getErrorDescription() != null) {
        message = message + ": " + response.getErrorDescription();
      }
      grantAcquisitionFailure(new AuthorizationFailureException(message));
      return true;
    }
    // A redirect without state gives null here, and _state.equals(null) is false, so that case
    // fails too.
    if (!_state.equals(response.getState()))
    {
      grantAcquisitionFailure(new AuthorizationFailureException("the redirect's state does not match the request"));
      return true;
    }
    acceptGrantCode(response.getCode());
    return true;
  }
  
  /**
   * The redirect matches when scheme, host, port and path are those of the match redirect URI.
   */
  private boolean matchesRedirect(String url)
  {
    String match = _factory.matchRedirectUri();
    String base = url;
    int cut = indexOfAny(base, '?', '#');
    if (cut >= 0) {
      base = base.substring(0, cut);
    }
    String matchBase = match;
    cut = indexOfAny(matchBase, '?', '#');
    if (cut >= 0) {
      matchBase = matchBase.substring(0, cut);
    }
    return base.toLowerCase(Locale.ROOT).equals(matchBase.toLowerCase(Locale.ROOT));
  }
  
  /**
   * Returns the earlier of the two positions, or -1 when neither character occurs. For example
   * "a#b?c" gives 1.
   */
  private static int indexOfAny(String s, char a, char b)
  {
    int i = s.indexOf(a);
    int j = s.indexOf(b);
    if (i < 0) {
      return j;
    }
    if (j < 0) {
      return i;
    }
    return Math.min(i, j);
  }
  
  /**
   * The flag is claimed under the lock, and the exchange is queued outside it. Any later code or
   * failure is then dropped. If the executor throws, the error goes straight to the completion,
   * because grantAcquisitionFailure would now see _complete and return.
   */
  public void acceptGrantCode(final String code)
  {
    synchronized (this)
    {
      if (_complete) {
        return;
      }
      _complete = true;
    }
    try
    {
      _factory.offThreadExecutor().execute(new Runnable()
      {
        public void run()
        {
          exchange(code);
        }
      });
    }
    catch (Exception ex)
    {
      _completion.handleAuthFailure(ex);
    }
  }
  
  /**
   * Sends the same redirect URI and scopes as the grant request. A TokenResponseException is
   * converted by ExceptionUtils; any other exception, including one thrown by handleAuthSuccess,
   * is passed to handleAuthFailure as is.
   */
  private void exchange(String code)
  {
    try
    {
      AuthorizationCodeTokenRequest request = new AuthorizationCodeTokenRequest(_factory.transport(), _factory.json(),
        new GenericUrl(_factory.tokenUri()), code);
      request.setRedirectUri(_factory.redirectUri());
      request.setClientAuthentication(_factory.clientAuthentication());
      String[] scopes = _factory.scopes();
      if ((scopes != null) && (scopes.length > 0)) {
        request.setScopes(Arrays.asList(scopes));
      }
      TokenResponse response = request.execute();
      _completion.handleAuthSuccess(response);
    }
    catch (TokenResponseException ex)
    {
      _completion.handleAuthFailure(ExceptionUtils.createAuthFailExceptionFor(ex));
    }
    catch (Exception ex)
    {
      _completion.handleAuthFailure(ex);
    }
  }
  
  public void grantAcquisitionFailure(Exception reason)
  {
    synchronized (this)
    {
      if (_complete) {
        return;
      }
      _complete = true;
    }
    // A null reason is replaced, so the completion never receives a null exception from this path.
    _completion.handleAuthFailure(reason != null ? reason : new AuthorizationFailureException("no grant"));
  }
  
  private final OAuthCodeGrantTokenFlowFactory _factory;
  private final IAuthFlowCompletion _completion;
  private final String _state;
  /**
   * Read and written only inside synchronized (this) blocks; it moves from false to true once and
   * is never reset.
   */
  private boolean _complete = false;
}
