/*
 * OAuthAuthorizer passes itself as the completion when it holds no refresh token.
 */
package com.pelvaro.auth.client;

/**
 * Makes a fresh grant flow each time the authorizer has no usable token.
 */
interface ITokenFlowFactory
{
  IAuthorizationFlow createFlow(IAuthFlowCompletion completion);
}
