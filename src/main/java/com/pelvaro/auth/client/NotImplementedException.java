/*
 * Unchecked, so methods can throw it without declaring it; the four constructors forward message
 * and cause to RuntimeException.
 */
package com.pelvaro.auth.client;

/**
 * An operation that this implementation does not offer.
 */
public class NotImplementedException
  extends RuntimeException
{
  public NotImplementedException()
  {
    super();
  }
  
  public NotImplementedException(String message)
  {
    super(message);
  }
  
  public NotImplementedException(Throwable cause)
  {
    super(cause);
  }
  
  public NotImplementedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
