/*
 * The scopes of the request are passed along; the answer goes to the consumer and may come later.
 */
package com.pelvaro.auth.client;

/**
 * Gets a user name and password for the password grant.
 */
public interface IHttpCredentialsSource
{
  void requestCredentials(String[] scopes, IHttpCredentialsConsumer consumer);
}
