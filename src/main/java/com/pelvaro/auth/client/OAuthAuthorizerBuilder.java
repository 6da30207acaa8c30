/*
 * Collects the settings shared by the OAuth builders, checks URIs as they are set, and turns the
 * rest into library objects in baseBuild. A subclass chains its setters through _this(), then
 * calls baseBuild(), setSerializer and setRequiresValidPersistedState before constructing
 * OAuthAuthorizer, which reads everything through the package-private getters. transport(),
 * jsonFactory() and clientAuthentication() stay null until baseBuild has run.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.json.JsonFactory;
import com.pelvaro.auth.client.persist.IAuthStateSerializer;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * The settings shared by the OAuth builders, and their checks. Subclasses set the serializer, call baseBuild()
 * and make the authorizer.
 */
abstract class OAuthAuthorizerBuilder<B>
  implements IOAuthAuthorizerBuilder<B>
{
  /**
   * Each subclass returns itself here, so every shared setter returns the concrete builder type
   * for chaining.
   */
  abstract B _this();
  
  public B setClientId(String clientId)
  {
    _clientId = clientId;
    return _this();
  }
  
  public B setClientSecret(String clientSecret)
  {
    _clientSecret = clientSecret;
    return _this();
  }
  
  public B setTokenUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException
  {
    // Validation comes first, so a rejected URI throws and leaves the previously set value in
    // place.
    validateSecureUri(uri);
    _tokenUri = uri;
    return _this();
  }
  
  public B setRevokeUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException
  {
    // Null is allowed and means no revoke URI, so revoke() only forgets the tokens locally.
    if (uri != null) {
      validateSecureUri(uri);
    }
    _revokeUri = uri;
    return _this();
  }
  
  public B setScopes(String... scopes)
  {
    // Null or no scopes store null, and the refresh request then carries no scope parameter.
    _scopes = (scopes == null) || (scopes.length == 0) ? null : Scope.makeCanonical(scopes);
    return _this();
  }
  
  public B setCallbackExecutor(Executor executor)
  {
    _callbackExecutor = executor;
    return _this();
  }
  
  public B setOffThreadExecutor(Executor executor)
  {
    _offThreadExecutor = executor;
    return _this();
  }
  
  public B setHttpTransport(HttpTransport transport)
  {
    _transportKind = transport;
    return _this();
  }
  
  public B setJsonProcessor(JsonProcessor processor)
  {
    _jsonProcessor = processor;
    return _this();
  }
  
  public B setTokenAgentFactory(IHttpTokenAgentFactory factory)
  {
    _tokenAgentFactory = factory;
    return _this();
  }
  
  public B setPersistentState(byte[] state)
  {
    _persistentState = state;
    return _this();
  }
  
  /**
   * The URI must be absolute and use https: grant, token and revoke URIs carry credentials.
   */
  static void validateSecureUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException
  {
    URI parsed = validateAbsoluteUri(uri);
    if (!"https".equals(parsed.getScheme().toLowerCase(Locale.ROOT))) {
      throw new InsecureSchemeUriException("not an https URI: " + uri);
    }
  }
  
  static URI validateAbsoluteUri(String uri)
    throws URISyntaxException
  {
    if (uri == null) {
      throw new URISyntaxException("null", "no URI given");
    }
    // A malformed string throws URISyntaxException from the constructor; a relative one such as
    // /token throws just below.
    URI parsed = new URI(uri);
    if (!parsed.isAbsolute()) {
      throw new URISyntaxException(uri, "not an absolute URI");
    }
    return parsed;
  }
  
  /**
   * Checks the shared settings and fills in the defaults.
   */
  void baseBuild()
  {
    // The unchecked exception is thrown before any default is filled in, so the builder is left
    // unchanged.
    if ((_clientId == null) || (_tokenUri == null) || (_tokenAgentFactory == null)) {
      throw new IllegalStateException("the builder has insufficient data");
    }
    if (_offThreadExecutor == null) {
      // The default off-thread executor is a cached pool that reuses idle threads and creates new
      // ones as needed.
      _offThreadExecutor = java.util.concurrent.Executors.newCachedThreadPool();
    }
    if (_callbackExecutor == null) {
      // The default runs each task inline on the thread that calls execute.
      _callbackExecutor = new Executor()
      {
        public void execute(Runnable command)
        {
          command.run();
        }
      };
    }
    if (_transportKind == null) {
      _transportKind = HttpTransport.HttpUrlConnection;
    }
    if (_jsonProcessor == null) {
      _jsonProcessor = JsonProcessor.Gson;
    }
    // The transport and JSON factory are made here, after the defaults, so the enum choices take
    // effect only at build time.
    _transport = _transportKind.create();
    _jsonFactory = _jsonProcessor.create();
    // The client id and secret become an interceptor that OAuthAuthorizer applies to refresh and
    // revoke requests.
    _clientAuthentication = new ClientParametersAuthentication(_clientId, _clientSecret);
  }
  
  void setSerializer(IAuthStateSerializer serializer)
  {
    _serializer = serializer;
  }
  
  void setRequiresValidPersistedState(boolean required)
  {
    _requiresValidPersistedState = required;
  }
  
  String clientId() { return _clientId; }
  String tokenUri() { return _tokenUri; }
  String revokeUri() { return _revokeUri; }
  String[] scopes() { return _scopes; }
  Executor offThreadExecutor() { return _offThreadExecutor; }
  Executor callbackExecutor() { return _callbackExecutor; }
  com.google.api.client.http.HttpTransport transport() { return _transport; }
  JsonFactory jsonFactory() { return _jsonFactory; }
  JsonFactory json() { return _jsonFactory; }
  HttpExecuteInterceptor clientAuthentication() { return _clientAuthentication; }
  IHttpTokenAgentFactory tokenAgentFactory() { return _tokenAgentFactory; }
  IAuthStateSerializer serializer() { return _serializer; }
  byte[] persistentState() { return _persistentState; }
  boolean requiresValidPersistedState() { return _requiresValidPersistedState; }
  
  private String _clientId;
  private String _clientSecret;
  private String _tokenUri;
  private String _revokeUri;
  private String[] _scopes;
  private Executor _callbackExecutor;
  private Executor _offThreadExecutor;
  private HttpTransport _transportKind;
  private JsonProcessor _jsonProcessor;
  private IHttpTokenAgentFactory _tokenAgentFactory;
  private byte[] _persistentState;
  private IAuthStateSerializer _serializer;
  private boolean _requiresValidPersistedState;
  private com.google.api.client.http.HttpTransport _transport;
  private JsonFactory _jsonFactory;
  private HttpExecuteInterceptor _clientAuthentication;
}
