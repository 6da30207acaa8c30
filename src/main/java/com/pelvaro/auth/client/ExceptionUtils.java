/*
 * Builds the AuthorizationFailureException that OAuthAuthorizer reports when the token endpoint
 * rejects a refresh.
 */
package com.pelvaro.auth.client;

import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;

/**
 * Turns token endpoint errors into the client's exceptions.
 */
final class ExceptionUtils
{
  private ExceptionUtils() {}
  
  static AuthorizationFailureException createAuthFailExceptionFor(TokenResponseException ex)
  {
    TokenErrorResponse details = ex.getDetails();
    String message;
    // For example, error invalid_grant with description Bad code gives "invalid_grant: Bad code";
    // with no parsed details, a 400 gives "token request failed with HTTP 400".
    if (details != null)
    {
      message = details.getError();
      if (details.getErrorDescription() != null) {
        message = message + ": " + details.getErrorDescription();
      }
    }
    else
    {
      message = "token request failed with HTTP " + ex.getStatusCode();
    }
    return new AuthorizationFailureException(message, ex);
  }
}
