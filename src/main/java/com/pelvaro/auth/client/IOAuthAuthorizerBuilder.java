/*
 * OAuthAuthorizerBuilder implements it. B is the concrete builder interface, so shared and
 * grant-specific setters chain in any order.
 */
package com.pelvaro.auth.client;

import java.net.URISyntaxException;
import java.util.concurrent.Executor;

/**
 * Settings shared by the OAuth authorizer builders; each setter returns the builder for chaining.
 */
public interface IOAuthAuthorizerBuilder<B>
{
  /**
   * Required: baseBuild throws IllegalStateException without it.
   */
  B setClientId(String clientId);
  
  /** The client secret, sent with the client id to the token endpoint; none for public clients. */
  B setClientSecret(String clientSecret);
  
  /**
   * Also required; the URI is checked as absolute https at once, before it is stored.
   */
  B setTokenUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException;
  
  /**
   * Null is allowed; revoke then forgets the tokens only locally.
   */
  B setRevokeUri(String uri)
    throws URISyntaxException, InsecureSchemeUriException;
  
  B setScopes(String... scopes);
  
  /** Where consumers and listeners are called back; by default the thread that finished the work. */
  B setCallbackExecutor(Executor executor);
  
  /** Where network work runs. */
  B setOffThreadExecutor(Executor executor);
  
  B setHttpTransport(HttpTransport transport);
  
  B setJsonProcessor(JsonProcessor processor);
  
  B setTokenAgentFactory(IHttpTokenAgentFactory factory);
  
  /** State that IHttpAuthorizer.getPersistentState returned earlier, to resume an authorization. */
  B setPersistentState(byte[] state);
}
