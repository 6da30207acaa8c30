/*
 * A checked exception that the code-grant builder's build() declares; its constructors only
 * forward message and cause to Exception.
 */
package com.pelvaro.auth.client;

/**
 * The authorizer builder could not build an authorizer from what it was given.
 */
public class AuthorizerBuildException
  extends Exception
{
  public AuthorizerBuildException()
  {
    super();
  }
  
  public AuthorizerBuildException(String message)
  {
    super(message);
  }
  
  public AuthorizerBuildException(Throwable cause)
  {
    super(cause);
  }
  
  public AuthorizerBuildException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
