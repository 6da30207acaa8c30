/*
 * Holds the settings for password-grant flows and makes a new OAuthPasswordTokenFlow for each
 * authorization. Fluent setters fill the fields without checks, and the package-private getters
 * expose them to the flow. A flow receives this factory rather than a copy of its values, so later
 * setter calls are visible to flows already created.
 */
package com.pelvaro.auth.client;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.json.JsonFactory;

import java.util.concurrent.Executor;

/**
 * Holds what a password-grant flow needs and makes one flow per authorization.
 */
class OAuthPasswordTokenFlowFactory
  implements ITokenFlowFactory
{
  /**
   * Each call returns a fresh flow bound to the given completion; only this factory is shared
   * among them.
   */
  public IAuthorizationFlow createFlow(IAuthFlowCompletion completion)
  {
    return new OAuthPasswordTokenFlow(this, completion);
  }
  
  /**
   * Setters return this for chaining. The scopes array is stored by reference, not copied.
   */
  OAuthPasswordTokenFlowFactory setTokenUri(String uri) { _tokenUri = uri; return this; }
  OAuthPasswordTokenFlowFactory setScopes(String[] scopes) { _scopes = scopes; return this; }
  /**
   * The credentials source supplies the user name and password that the flow sends for the
   * password grant.
   */
  OAuthPasswordTokenFlowFactory setCredentialsSource(IHttpCredentialsSource source) { _credentialsSource = source; return this; }
  /**
   * The flow decides which of the two executors runs which step; this class only stores them.
   */
  OAuthPasswordTokenFlowFactory setOffThreadExecutor(Executor executor) { _offThreadExecutor = executor; return this; }
  OAuthPasswordTokenFlowFactory setCallbackExecutor(Executor executor) { _callbackExecutor = executor; return this; }
  OAuthPasswordTokenFlowFactory setHttpTransport(com.google.api.client.http.HttpTransport transport) { _transport = transport; return this; }
  OAuthPasswordTokenFlowFactory setJsonFactory(JsonFactory json) { _json = json; return this; }
  OAuthPasswordTokenFlowFactory setClientAuthentication(HttpExecuteInterceptor auth) { _clientAuthentication = auth; return this; }
  
  String tokenUri() { return _tokenUri; }
  String[] scopes() { return _scopes; }
  IHttpCredentialsSource credentialsSource() { return _credentialsSource; }
  Executor offThreadExecutor() { return _offThreadExecutor; }
  Executor callbackExecutor() { return _callbackExecutor; }
  com.google.api.client.http.HttpTransport transport() { return _transport; }
  JsonFactory json() { return _json; }
  HttpExecuteInterceptor clientAuthentication() { return _clientAuthentication; }
  
  private String _tokenUri;
  private String[] _scopes;
  private IHttpCredentialsSource _credentialsSource;
  private Executor _offThreadExecutor;
  private Executor _callbackExecutor;
  private com.google.api.client.http.HttpTransport _transport;
  private JsonFactory _json;
  private HttpExecuteInterceptor _clientAuthentication;
}
