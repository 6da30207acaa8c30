package com.pelvaro.auth.client.apache;

import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.InvalidTokenException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * A token agent for Apache HttpClient requests.
 */
public interface IAHCTokenAgent
  extends IHttpTokenAgent
{
  /** Sets the Authorization header of the request. */
  void addAuthorizationHeader(HttpRequest request);
  
  /**
   * Checks the answer to a request that carried this agent's token.
   *
   * @throws InvalidTokenException when the server rejected the token (HTTP 401); the token is then invalidated
   */
  void inspectResponse(HttpResponse response)
    throws InvalidTokenException;
}
