/*
 * Holds the settings for code-grant flows and makes a new flow for each authorization. Fluent
 * setters fill the fields, and the package-private getters are read by each
 * OAuthCodeGrantTokenFlow at the moment it needs a value, not when it is created. A flow keeps a
 * reference to this factory, so a setter called after createFlow still affects flows already made.
 * No setter checks its value.
 */
package com.pelvaro.auth.client;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.json.JsonFactory;

import java.util.concurrent.Executor;

/**
 * Holds what a code-grant flow needs and makes one flow per authorization.
 */
class OAuthCodeGrantTokenFlowFactory
  implements ITokenFlowFactory
{
  /**
   * Each call makes an independent flow with its own state value and completion; only this factory
   * is shared among them.
   */
  public IAuthorizationFlow createFlow(IAuthFlowCompletion completion)
  {
    return new OAuthCodeGrantTokenFlow(this, completion);
  }
  
  /**
   * Every setter returns this for chaining. The scopes array is kept by reference, so later
   * changes by the caller to that array show up in flows.
   */
  OAuthCodeGrantTokenFlowFactory setClientId(String clientId) { _clientId = clientId; return this; }
  OAuthCodeGrantTokenFlowFactory setGrantUri(String uri) { _grantUri = uri; return this; }
  OAuthCodeGrantTokenFlowFactory setRedirectUri(String uri) { _redirectUri = uri; return this; }
  /**
   * Only inspectNavigation uses matchRedirectUri, after cutting query and fragment and ignoring
   * case. redirectUri is what goes into the grant URL and the token request, so the two may
   * differ.
   */
  OAuthCodeGrantTokenFlowFactory setMatchRedirectUri(String uri) { _matchRedirectUri = uri; return this; }
  OAuthCodeGrantTokenFlowFactory setTokenUri(String uri) { _tokenUri = uri; return this; }
  OAuthCodeGrantTokenFlowFactory setScopes(String[] scopes) { _scopes = scopes; return this; }
  /**
   * The source is called on the callback executor with the full grant URI and the flow as its
   * consumer.
   */
  OAuthCodeGrantTokenFlowFactory setCodeGrantSource(IOAuthCodeGrantSource source) { _codeGrantSource = source; return this; }
  /**
   * The off-thread executor runs the token exchange, while the callback executor runs the call to
   * the code grant source. Either may be the same instance.
   */
  OAuthCodeGrantTokenFlowFactory setOffThreadExecutor(Executor executor) { _offThreadExecutor = executor; return this; }
  OAuthCodeGrantTokenFlowFactory setCallbackExecutor(Executor executor) { _callbackExecutor = executor; return this; }
  OAuthCodeGrantTokenFlowFactory setHttpTransport(com.google.api.client.http.HttpTransport transport) { _transport = transport; return this; }
  OAuthCodeGrantTokenFlowFactory setJsonFactory(JsonFactory json) { _json = json; return this; }
  /**
   * Set on the token request through setClientAuthentication; it is not used in the grant URL.
   */
  OAuthCodeGrantTokenFlowFactory setClientAuthentication(HttpExecuteInterceptor auth) { _clientAuthentication = auth; return this; }
  
  String clientId() { return _clientId; }
  String grantUri() { return _grantUri; }
  String redirectUri() { return _redirectUri; }
  String matchRedirectUri() { return _matchRedirectUri; }
  String tokenUri() { return _tokenUri; }
  String[] scopes() { return _scopes; }
  IOAuthCodeGrantSource codeGrantSource() { return _codeGrantSource; }
  Executor offThreadExecutor() { return _offThreadExecutor; }
  Executor callbackExecutor() { return _callbackExecutor; }
  com.google.api.client.http.HttpTransport transport() { return _transport; }
  JsonFactory json() { return _json; }
  HttpExecuteInterceptor clientAuthentication() { return _clientAuthentication; }
  
  private String _clientId;
  private String _grantUri;
  private String _redirectUri;
  private String _matchRedirectUri;
  private String _tokenUri;
  private String[] _scopes;
  private IOAuthCodeGrantSource _codeGrantSource;
  private Executor _offThreadExecutor;
  private Executor _callbackExecutor;
  private com.google.api.client.http.HttpTransport _transport;
  private JsonFactory _json;
  private HttpExecuteInterceptor _clientAuthentication;
}
