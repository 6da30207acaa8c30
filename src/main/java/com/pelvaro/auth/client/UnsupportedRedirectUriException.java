/*
 * A subtype of AuthorizerBuildException, so code that catches the base type also catches this. Its
 * constructors only pass their arguments to the parent.
 */
package com.pelvaro.auth.client;

/**
 * The redirect URI cannot be used: a "urn:" redirect with no fixed code needs valid persisted state.
 */
public class UnsupportedRedirectUriException
  extends AuthorizerBuildException
{
  public UnsupportedRedirectUriException()
  {
    super();
  }
  
  public UnsupportedRedirectUriException(String message)
  {
    super(message);
  }
  
  public UnsupportedRedirectUriException(Throwable cause)
  {
    super(cause);
  }
  
  public UnsupportedRedirectUriException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
