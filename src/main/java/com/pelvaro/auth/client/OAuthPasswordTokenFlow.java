/*
 * Performs the OAuth password grant. activate asks a credentials source for a username and
 * password; that source is proxied through the callback executor, with its errors sent to the
 * completion. handleCredentials stores them and schedules run on the off-thread executor, which
 * posts the token request and reports success or failure to the completion. A synchronized
 * _complete flag lets only the first of handleCredentials, handleNoCredentials or
 * credentialsAcquisitionFailure take effect.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.PasswordTokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.util.Arrays;
import java.util.concurrent.Executor;

class OAuthPasswordTokenFlow
  implements IAuthorizationFlow, IHttpCredentialsConsumer, Runnable
{
  OAuthPasswordTokenFlow(OAuthPasswordTokenFlowFactory factory, IAuthFlowCompletion completion)
  {
    _completion = completion;
    _tokenUri = factory.tokenUri();
    _offThreadExecutor = factory.offThreadExecutor();
    _callbackExecutor = factory.callbackExecutor();
    _httpTransport = factory.transport();
    _jsonFactory = factory.json();
    _clientAuthentication = factory.clientAuthentication();
    // Calls to the credentials source are routed through CallbackExecutor.proxy with the callback
    // executor and an error handler bound to the completion.
    _credentialsSource = CallbackExecutor.proxy(
      IHttpCredentialsSource.class, factory.credentialsSource(), _callbackExecutor,
      new AuthFlowCompletionProxyErrorHandler(completion));
    
    String[] scopes = factory.scopes();
    // With null or empty scopes, _scopes stays null and run then sets no scopes on the request.
    if ((scopes != null) && (scopes.length > 0)) {
      _scopes = Scope.makeCanonical(scopes);
    }
  }
  
  public void activate()
  {
    _credentialsSource.requestCredentials(_scopes, this);
  }
  
  public void handleNoCredentials()
  {
    // A null exception is replaced below with NoCredentialsProvidedException.
    credentialsAcquisitionFailure(null);
  }
  
  public void credentialsAcquisitionFailure(Exception ex)
  {
    // The check and the set happen under one lock, so repeated or concurrent callbacks report at
    // most one outcome.
    synchronized (this)
    {
      if ( _complete) {
        return;
      }
       _complete = true;
    }
    if (ex == null) {
      ex = new NoCredentialsProvidedException();
    }
     _completion.handleAuthFailure(ex);
  }
  
  public void handleCredentials(String username, String password)
  {
    synchronized (this)
    {
      if ( _complete) {
        return;
      }
       _complete = true;
    }
     _username = username;
     _password = password;
    try
    {
       // If the executor throws on submission, the failure is reported at once on the calling
       // thread.
       _offThreadExecutor.execute(this);
    }
    catch (Exception ex)
    {
       _completion.handleAuthFailure(ex);
    }
  }
  
  public void run()
  {
    try
    {
      PasswordTokenRequest request = new PasswordTokenRequest( _httpTransport,  _jsonFactory, new GenericUrl( _tokenUri),  _username,  _password);
      
      request.setClientAuthentication( _clientAuthentication);
      if (( _scopes != null) && ( _scopes.length > 0))
      {
        request.setScopes(Arrays.asList( _scopes));
      }
      TokenResponse response = request.execute();
      
       _completion.handleAuthSuccess(response);
    }
    catch (TokenResponseException ex)
    {
       // Error responses from the token endpoint are converted by ExceptionUtils before being
       // reported.
       _completion.handleAuthFailure(ExceptionUtils.createAuthFailExceptionFor(ex));
    }
    catch (Exception ex)
    {
       _completion.handleAuthFailure(ex);
    }
  }
  
  private boolean _complete = false;
  private IAuthFlowCompletion _completion;
  private String _tokenUri;
  private Executor _offThreadExecutor;
  private Executor _callbackExecutor;
  private HttpTransport _httpTransport;
  private JsonFactory _jsonFactory;
  private HttpExecuteInterceptor _clientAuthentication;
  private IHttpCredentialsSource _credentialsSource;
  private String[] _scopes;
  private String _username;
  private String _password;
}
