/*
 * A checked exception whose constructors only forward message and cause to Exception; the rejected
 * token itself can be dropped with IHttpAuthorizer.invalidateToken.
 */
package com.pelvaro.auth.client;

/**
 * A server rejected the access token that a token agent put on a request.
 */
public class InvalidTokenException
  extends Exception
{
  public InvalidTokenException()
  {
    super();
  }
  
  public InvalidTokenException(String message)
  {
    super(message);
  }
  
  public InvalidTokenException(Throwable cause)
  {
    super(cause);
  }
  
  public InvalidTokenException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
