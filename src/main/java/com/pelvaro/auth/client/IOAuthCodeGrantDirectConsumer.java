/*
 * Lets a source hand over a code directly instead of through a redirect navigation.
 */
package com.pelvaro.auth.client;

/**
 * A code-grant consumer that also takes a code obtained by other means.
 */
public interface IOAuthCodeGrantDirectConsumer
  extends IOAuthCodeGrantConsumer
{
  void acceptGrantCode(String code);
}
