/*
 * OAuthAuthorizer calls activate on its off-thread executor right after the factory makes the
 * flow.
 */
package com.pelvaro.auth.client;

/**
 * One run of a grant flow; it ends by calling its IAuthFlowCompletion once.
 */
interface IAuthorizationFlow
{
  void activate();
}
