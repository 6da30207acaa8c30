/*
 * Collects settings for an OAuth authorization-code grant and turns them into an HTTP authorizer
 * backed by a code-grant token flow factory. The settings are the grant URI, the redirect URI and
 * mode, and either a code source or a ready-made code. build first creates the state serializer
 * from the current settings and then runs the shared base build. It then wraps a preset code as a
 * single-use source and checks that the required fields are present. Next it picks the redirect
 * URI that is sent to the server, while the configured URI is still passed on as the URI to match
 * against. A persisted-state failure while the authorizer is being constructed is rethrown as
 * UnsupportedRedirectUriException.
 */
package com.pelvaro.auth.client;

import com.pelvaro.auth.client.persist.CodeGrantStateSerializer;

import java.net.URISyntaxException;
import java.util.Locale;

class OAuthCodeGrantAuthorizerBuilder
  extends OAuthAuthorizerBuilder<IOAuthCodeGrantAuthorizerBuilder>
  implements IOAuthCodeGrantAuthorizerBuilder
{
  
  public IOAuthCodeGrantAuthorizerBuilder setGrantUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException
  {
    // The field is assigned only if validation returns without throwing.
    validateSecureUri(uri);
    _grantUri = uri;
    
    return this;
  }
  
  public IOAuthCodeGrantAuthorizerBuilder setRedirectUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException
  {
    // Only absoluteness is checked here, not the scheme as for the grant URI, so the field is set
    // only after that check passes.
    validateAbsoluteUri(uri);
    _matchRedirectUri = uri;
    
    return this;
  }
  
  public IOAuthCodeGrantAuthorizerBuilder setRedirectMode(
    IOAuthCodeGrantAuthorizerBuilder.RedirectMode mode)
  {
    _redirectMode = mode;
    return this;
  }
  
  
  public IOAuthCodeGrantAuthorizerBuilder setCodeGrantSource(
    IOAuthCodeGrantSource source)
  {
    
    _codeGrantSource = source;
    return this;
  }
  
  
  public IOAuthCodeGrantAuthorizerBuilder setGrantCode(String authCode)
  {
    _authCode = authCode;
    return _this();
  }
  
  private void createSerializer()
  {
    // createSerializer runs before build applies its own default, so a null mode is written to the
    // serializer as REDIRECT_NORMAL here.
    CodeGrantStateSerializer serializer = new CodeGrantStateSerializer(
      tokenUri(), _grantUri, _matchRedirectUri, _redirectMode != null ?
        _redirectMode : RedirectMode.REDIRECT_NORMAL, scopes());
    
    setSerializer(serializer);
  }
  
  public IHttpAuthorizer build()
    throws UnsupportedRedirectUriException
  {
    createSerializer();
    
    baseBuild();
    
    if (_authCode != null)
    {
      
      // A preset code and an explicit source exclude each other, so setting both fails instead of
      // one silently winning.
      if ( _codeGrantSource != null)
      {
        throw new IllegalStateException("The code grant source and the grant code should not both be set.");
      }
      
      
      _codeGrantSource = new CodeGrantSource(_authCode);
    }
    
    // This check runs after a preset code has been wrapped, so a preset code satisfies the source
    // requirement.
    if ((_grantUri == null) || ( _matchRedirectUri == null) ||
      ( _codeGrantSource == null))
    {
      throw new IllegalStateException("the builder has insufficient data");
    }
    
    
    // The check is case-insensitive, so with no preset code a redirect such as "URN:ietf:..." also
    // requires valid persisted state.
    if (( _authCode == null) &&
        ( _matchRedirectUri.toLowerCase(Locale.ROOT)
      .startsWith("urn:")))
    {
      setRequiresValidPersistedState(true);
    }
    
    
    if ( _redirectMode == null) {
      _redirectMode = IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_NORMAL;
    }
    String redirectUri;
    // For example, REDIRECT_OOB sends "urn:ietf:wg:oauth:2.0:oob" as the redirect, while
    // _matchRedirectUri still goes to setMatchRedirectUri unchanged.
    switch ( _redirectMode)
    {
    case REDIRECT_NORMAL: 
      redirectUri =  _matchRedirectUri;
      break;
    case REDIRECT_OOB: 
      redirectUri = "urn:ietf:wg:oauth:2.0:oob";
      break;
    case REDIRECT_OOB_AUTO: 
      redirectUri = "urn:ietf:wg:oauth:2.0:oob:auto";
      break;
    default: 
      redirectUri =  _matchRedirectUri;
    }
    
    
    
    OAuthCodeGrantTokenFlowFactory flowFactory = new OAuthCodeGrantTokenFlowFactory()
    .setClientId(clientId())
      .setGrantUri(_grantUri)
      .setRedirectUri(redirectUri)
      .setMatchRedirectUri(_matchRedirectUri)
      .setTokenUri(tokenUri())
      .setScopes(scopes())
      .setCodeGrantSource(_codeGrantSource)
      .setOffThreadExecutor(offThreadExecutor())
      .setCallbackExecutor(callbackExecutor())
      .setHttpTransport(transport())
      .setJsonFactory(jsonFactory())
      .setClientAuthentication(clientAuthentication());
    try
    {
      return new OAuthAuthorizer(this, flowFactory);
    }
    catch (InvalidPersistentStateException ex)
    {
      // A persisted-state failure thrown by the authorizer constructor is reported to callers as
      // an unsupported redirect URI.
      throw new UnsupportedRedirectUriException(ex);
    }
  }
  
  IOAuthCodeGrantAuthorizerBuilder _this()
  {
    return this;
  }
  
  private String _grantUri;
  private String _matchRedirectUri;
  private RedirectMode _redirectMode;
  private IOAuthCodeGrantSource _codeGrantSource;
  private String _authCode;
  
  /**
   * A source that wraps one preset code and hands it to the first request only.
   */
  private class CodeGrantSource
    implements IOAuthCodeGrantSource
  {
    CodeGrantSource(String authCode)
    {
      // This assigns the inner class's own _authCode field, which shadows the builder's field of
      // the same name.
      _authCode = authCode;
    }
    
    public void requestAuthorizationCode(String fullGrantUri, IOAuthCodeGrantConsumer consumer)
    {
      // A second request finds the field already cleared and reports the failure through the
      // consumer instead of throwing.
      if ( _authCode == null)
      {
        IllegalStateException ex = new IllegalStateException(
          "The auth code was already consumed.");
        
        consumer.grantAcquisitionFailure(ex);
        return;
      }
      
      ((IOAuthCodeGrantDirectConsumer)consumer).acceptGrantCode(_authCode);
      
      // the code can be handed out only once
      _authCode = null;
    }
    
    private String _authCode;
  }
}
