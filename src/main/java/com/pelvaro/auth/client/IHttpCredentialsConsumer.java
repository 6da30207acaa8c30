/*
 * Each method is one kind of answer to requestCredentials: credentials, none given, or a failure
 * while getting them.
 */
package com.pelvaro.auth.client;

/**
 * The password flow's side of a credentials request.
 */
public interface IHttpCredentialsConsumer
{
  void handleCredentials(String username, String password);
  
  void handleNoCredentials();
  
  void credentialsAcquisitionFailure(Exception ex);
}
