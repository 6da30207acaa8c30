/*
 * Adds the code-grant settings to the shared builder: the URI where the user grants access, the
 * redirect that ends the grant and how it is sent, and where the code comes from, either a source
 * or a code given directly with setGrantCode. build() then yields the IHttpAuthorizer.
 */
package com.pelvaro.auth.client;

import java.net.URISyntaxException;

/**
 * Builds an authorizer that runs the OAuth2 authorization code grant.
 */
public interface IOAuthCodeGrantAuthorizerBuilder
  extends IOAuthAuthorizerBuilder<IOAuthCodeGrantAuthorizerBuilder>
{
  /**
   * What redirect URI is sent to the server: the given one (REDIRECT_NORMAL), or the out-of-band values, in which
   * case the given URI is still the one whose navigation ends the grant.
   */
  enum RedirectMode
  {
    REDIRECT_NORMAL,
    REDIRECT_OOB,
    REDIRECT_OOB_AUTO
  }
  
  IOAuthCodeGrantAuthorizerBuilder setGrantUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException;
  
  IOAuthCodeGrantAuthorizerBuilder setRedirectUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException;
  
  IOAuthCodeGrantAuthorizerBuilder setRedirectMode(RedirectMode mode);
  
  IOAuthCodeGrantAuthorizerBuilder setCodeGrantSource(IOAuthCodeGrantSource source);
  
  IOAuthCodeGrantAuthorizerBuilder setGrantCode(String authCode);
  
  IHttpAuthorizer build()
    throws AuthorizerBuildException;
}
