/*
 * Its one factory fills a code-grant builder with the required settings and returns it unbuilt, so
 * the caller can set more and then call build().
 */
package com.pelvaro.auth.client;

import java.net.URISyntaxException;
import java.util.concurrent.Executor;

/**
 * Entry point of the sign-in client: makes the authorizer builders.
 */
public final class HttpAuthProvider
{
  private HttpAuthProvider() {}
  
  /**
   * A code-grant builder with what every such authorizer needs; the rest has defaults.
   */
  public static IOAuthCodeGrantAuthorizerBuilder createOAuthCodeGrantAuthorizerBuilder(
    String clientId, String grantUri, String tokenUri, String redirectUri,
    IHttpTokenAgentFactory tokenAgentFactory, IOAuthCodeGrantSource codeGrantSource, Executor offThreadExecutor)
    throws URISyntaxException, InsecureSchemeUriException
  {
    // setTokenUri rejects a relative or malformed URI with URISyntaxException and an http one with
    // InsecureSchemeUriException. Either exception stops the chain before the later setters run;
    // the grant and redirect setters declare the same exceptions.
    return new OAuthCodeGrantAuthorizerBuilder()
      .setClientId(clientId)
      .setTokenUri(tokenUri)
      .setTokenAgentFactory(tokenAgentFactory)
      .setOffThreadExecutor(offThreadExecutor)
      .setGrantUri(grantUri)
      .setRedirectUri(redirectUri)
      .setCodeGrantSource(codeGrantSource);
  }
}
