/*
 * A checked exception thrown by OAuthAuthorizerBuilder.validateSecureUri, for example for an http
 * token or revoke URI; its constructors only forward to Exception.
 */
package com.pelvaro.auth.client;

/**
 * A URI that carries credentials (grant, token, revoke) does not use https.
 */
public class InsecureSchemeUriException
  extends Exception
{
  public InsecureSchemeUriException()
  {
    super();
  }
  
  public InsecureSchemeUriException(String message)
  {
    super(message);
  }
  
  public InsecureSchemeUriException(Throwable cause)
  {
    super(cause);
  }
  
  public InsecureSchemeUriException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
