/*
 * OAuthAuthorizer implements it. requestTokenAgent and invalidateToken drive the token cycle,
 * while getPersistentState, revoke and the listeners let the owner store or end the authorization.
 */
package com.pelvaro.auth.client;

/**
 * Gives token agents for authorized requests, running the authorization flow or refreshing the token when needed.
 */
public interface IHttpAuthorizer
{
  /**
   * Answers on the callback executor: a token agent, or the reason none can be had.
   */
  void requestTokenAgent(IHttpTokenConsumer consumer);
  
  /**
   * Drops an access token that a server rejected, so the next request refreshes it.
   */
  void invalidateToken(String accessToken);
  
  /**
   * @return the state to persist (the tokens), or null while nothing is authorized
   */
  byte[] getPersistentState();
  
  /**
   * Revokes the tokens at the revoke URI (when one was given) and forgets them.
   */
  void revoke();
  
  /**
   * OAuthAuthorizer ignores a listener that is already registered.
   */
  void registerUpdateListener(IHttpAuthUpdateListener listener);
  
  void unregisterUpdateListener(IHttpAuthUpdateListener listener);
}
