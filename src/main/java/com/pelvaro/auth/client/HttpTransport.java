/*
 * Names the HTTP stack used for token requests; baseBuild calls create() on the chosen constant
 * and uses HttpUrlConnection when none is set.
 */
package com.pelvaro.auth.client;

/**
 * The HTTP stack that talks to the token endpoint.
 */
public enum HttpTransport
{
  ApacheHttpClient,
  HttpUrlConnection;
  
  com.google.api.client.http.HttpTransport create()
  {
    // Both go over HttpURLConnection: the platform carries its own old copy of org.apache.http, which shadows the
    // SSL classes of Apache HttpClient 4.5 that an Apache transport would need.
    return new com.google.api.client.http.javanet.NetHttpTransport();
  }
}
