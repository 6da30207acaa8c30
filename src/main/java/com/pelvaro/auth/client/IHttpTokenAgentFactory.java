/*
 * OAuthAuthorizer calls createTokenAgent with itself, the token type and the access token each
 * time it answers a consumer.
 */
package com.pelvaro.auth.client;

/**
 * Makes the token agents that an authorizer hands out, for one kind of HTTP client.
 */
public interface IHttpTokenAgentFactory
{
  IHttpTokenAgent createTokenAgent(IHttpAuthorizer authorizer, String tokenType, String accessToken);
}
