/*
 * An AuthorizationFailureException for the case where no credentials are given, so callers that
 * catch the parent type also catch this one; its constructors only forward.
 */
package com.pelvaro.auth.client;

/**
 * The credentials source gave no user name and password.
 */
public class NoCredentialsProvidedException
  extends AuthorizationFailureException
{
  public NoCredentialsProvidedException()
  {
    super();
  }
  
  public NoCredentialsProvidedException(String message)
  {
    super(message);
  }
  
  public NoCredentialsProvidedException(Throwable cause)
  {
    super(cause);
  }
  
  public NoCredentialsProvidedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
