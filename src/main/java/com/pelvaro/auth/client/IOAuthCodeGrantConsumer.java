/*
 * The code source calls inspectNavigation for each page the browser loads, and
 * grantAcquisitionFailure when no code can be had.
 */
package com.pelvaro.auth.client;

/**
 * The code-grant flow's side of a code request.
 */
public interface IOAuthCodeGrantConsumer
{
  /**
   * @param url a URL the user's browser is about to show
   * @return true when the URL is the redirect that ends the grant (its code or error is taken from it)
   */
  boolean inspectNavigation(String url);
  
  void grantAcquisitionFailure(Exception reason);
}
