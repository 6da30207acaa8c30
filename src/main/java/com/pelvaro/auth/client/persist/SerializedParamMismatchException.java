/*
 * Checked exception whose only constructor fixes the message and carries no cause.
 */
package com.pelvaro.auth.client.persist;

/**
 * Persisted state was made for another authorization server or flow than the authorizer reading it.
 */
public class SerializedParamMismatchException
  extends Exception
{
  public SerializedParamMismatchException()
  {
    super("the persisted auth state does not match the authorizer");
  }
}
