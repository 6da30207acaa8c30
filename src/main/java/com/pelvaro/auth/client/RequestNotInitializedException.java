/*
 * Checked exception thrown by AHCTokenAgent.getAuthorizationHeaderValue when the method or URI is
 * null. The four constructors only pass their arguments to Exception.
 */
package com.pelvaro.auth.client;

/**
 * A token agent was asked for a header without the request method and URI it needs.
 */
public class RequestNotInitializedException
  extends Exception
{
  public RequestNotInitializedException()
  {
    super();
  }
  
  public RequestNotInitializedException(String message)
  {
    super(message);
  }
  
  public RequestNotInitializedException(Throwable cause)
  {
    super(cause);
  }
  
  public RequestNotInitializedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
