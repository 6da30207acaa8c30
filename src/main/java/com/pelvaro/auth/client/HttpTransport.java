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
    switch (this)
    {
    case ApacheHttpClient:
      return new com.google.api.client.http.apache.v2.ApacheHttpTransport();
    default:
      return new com.google.api.client.http.javanet.NetHttpTransport();
    }
  }
}
