/*
 * OAuthAuthorizer implements it and hands itself to each flow, so the outcome reaches its waiting
 * requests.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.TokenResponse;

/**
 * Where a grant flow reports its outcome.
 */
interface IAuthFlowCompletion
{
  void handleAuthSuccess(TokenResponse response);
  
  void handleAuthFailure(Exception reason);
}
