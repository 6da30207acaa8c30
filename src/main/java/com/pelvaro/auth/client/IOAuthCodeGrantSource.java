/*
 * The code-grant flow calls it with the full grant URI; the source answers through the consumer it
 * is given.
 */
package com.pelvaro.auth.client;

/**
 * Gets an authorization code from the user, e.g. by showing the full grant URI in a web view and passing each
 * navigation to the consumer.
 */
public interface IOAuthCodeGrantSource
{
  void requestAuthorizationCode(String fullGrantUri, IOAuthCodeGrantConsumer consumer);
}
