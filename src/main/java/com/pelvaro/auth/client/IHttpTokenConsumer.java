/*
 * OAuthAuthorizer calls acceptTokenAgent with a new agent, or authorizationFailed with the reason
 * a refresh or flow failed.
 */
package com.pelvaro.auth.client;

/**
 * Receives the answer to IHttpAuthorizer.requestTokenAgent, on the authorizer's callback executor.
 */
public interface IHttpTokenConsumer
{
  void acceptTokenAgent(IHttpTokenAgent tokenAgent);
  
  void authorizationFailed(Exception reason);
}
