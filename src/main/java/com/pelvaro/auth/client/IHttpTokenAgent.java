package com.pelvaro.auth.client;

/**
 * Holds one access token and makes the Authorization header value for a request.
 */
public interface IHttpTokenAgent
{
  /**
   * @param method the HTTP method of the request, e.g. "GET"
   * @param uri the absolute URI of the request
   * @return the header value, e.g. "Bearer abc"
   */
  String getAuthorizationHeaderValue(String method, String uri)
    throws RequestNotInitializedException;
}
