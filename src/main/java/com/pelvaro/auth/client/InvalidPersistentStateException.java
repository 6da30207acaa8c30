/*
 * Thrown by OAuthAuthorizer's constructor when valid persisted state is required but none was
 * given or it could not be deserialized; in other cases such state is dropped without an error.
 */
package com.pelvaro.auth.client;

/**
 * The persisted authorization state cannot be read or does not match the authorizer.
 */
public class InvalidPersistentStateException
  extends Exception
{
  public InvalidPersistentStateException()
  {
    super();
  }
  
  public InvalidPersistentStateException(String message)
  {
    super(message);
  }
  
  public InvalidPersistentStateException(Throwable cause)
  {
    super(cause);
  }
  
  public InvalidPersistentStateException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
