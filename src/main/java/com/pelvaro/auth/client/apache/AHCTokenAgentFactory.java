/*
 * Creates an AHCTokenAgent for each token, binding the authorizer, token type and access token.
 * The agent builds the Authorization header value and reports a 401 response back to the
 * authorizer, which invalidates that token.
 */
package com.pelvaro.auth.client.apache;

import com.pelvaro.auth.client.IHttpAuthorizer;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenAgentFactory;
import com.pelvaro.auth.client.InvalidTokenException;
import com.pelvaro.auth.client.RequestNotInitializedException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Makes token agents that put "<type> <token>" into the Authorization header, for Apache HttpClient requests or
 * for any caller that asks for the header value.
 */
public class AHCTokenAgentFactory
  implements IHttpTokenAgentFactory
{
  public IHttpTokenAgent createTokenAgent(IHttpAuthorizer authorizer, String tokenType, String accessToken)
  {
    // A new agent is made on every call; nothing is cached.
    return new AHCTokenAgent(authorizer, tokenType, accessToken);
  }
  
  static class AHCTokenAgent
    implements IAHCTokenAgent
  {
    AHCTokenAgent(IHttpAuthorizer authorizer, String tokenType, String accessToken)
    {
      _authorizer = authorizer;
      _tokenType = tokenType;
      _accessToken = accessToken;
    }
    
    public String getAuthorizationHeaderValue(String method, String uri)
      throws RequestNotInitializedException
    {
      // Method and URI are only checked for null and not used otherwise; the header value depends
      // solely on the stored token.
      if ((method == null) || (uri == null)) {
        throw new RequestNotInitializedException("the request method and URI are needed");
      }
      return headerValue();
    }
    
    private String headerValue()
    {
      // "bearer" in any case is written the usual way
      String type = "bearer".equalsIgnoreCase(_tokenType) ? "Bearer" : _tokenType;
      // For example type "bearer" with token "abc" gives "Bearer abc", while type "MAC" stays "MAC
      // abc".
      return type + " " + _accessToken;
    }
    
    public void addAuthorizationHeader(HttpRequest request)
    {
      // setHeader replaces any Authorization header the request already has rather than adding a
      // second one.
      request.setHeader("Authorization", headerValue());
    }
    
    public void inspectResponse(HttpResponse response)
      throws InvalidTokenException
    {
      // A null response is ignored. Only status 401 counts, and then the authorizer is told to
      // invalidate this exact token before the exception is thrown.
      if ((response != null) && (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED))
      {
        _authorizer.invalidateToken(_accessToken);
        throw new InvalidTokenException("the server rejected the access token");
      }
    }
    
    private final IHttpAuthorizer _authorizer;
    private final String _tokenType;
    private final String _accessToken;
  }
}
