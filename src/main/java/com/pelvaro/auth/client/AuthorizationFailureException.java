/*
 * A checked exception for a failed authorization. Its constructors pass message and cause straight
 * to Exception; NoCredentialsProvidedException narrows it, and ExceptionUtils builds one from a
 * token endpoint error.
 */
package com.pelvaro.auth.client;

/**
 * The authorization server refused the grant or the token, or the user gave no authorization.
 */
public class AuthorizationFailureException
  extends Exception
{
  public AuthorizationFailureException()
  {
    super();
  }
  
  public AuthorizationFailureException(String message)
  {
    super(message);
  }
  
  public AuthorizationFailureException(Throwable cause)
  {
    super(cause);
  }
  
  public AuthorizationFailureException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
