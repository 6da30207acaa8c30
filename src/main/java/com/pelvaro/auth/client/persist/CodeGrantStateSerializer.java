/*
 * Builds on AuthStateSerializerBase for the code-grant flow. It writes the grant URI, redirect URI
 * and redirect mode into the OAuthState builder, and on read rejects state whose grant or redirect
 * URI differs from this authorizer's. The base class calls the two overrides while writing and
 * reading state.
 */
package com.pelvaro.auth.client.persist;

import com.pelvaro.auth.client.IOAuthCodeGrantAuthorizerBuilder.RedirectMode;
import com.pelvaro.proto.comm.http.auth.AuthPersistence.OAuthState;

/**
 * Persisted state of a code-grant authorizer: the shared fields plus its grant URI, redirect URI and redirect mode,
 * which must match when the state is read back.
 */
public class CodeGrantStateSerializer
  extends AuthStateSerializerBase
{
  public CodeGrantStateSerializer(String tokenUri, String grantUri, String redirectUri, RedirectMode redirectMode,
    String[] requestedScopes)
  {
    super(tokenUri, requestedScopes);
    _grantUri = grantUri;
    _redirectUri = redirectUri;
    _redirectMode = redirectMode;
  }
  
  @Override
  void configAuthStateBuilderForType(OAuthState.Builder oauthStateBuilder)
  {
    // Protocol-buffer setters do not accept null, so null values are written as empty strings. The
    // redirect mode is stored by its enum name.
    oauthStateBuilder.setGrantUri(_grantUri == null ? "" : _grantUri)
      .setRedirectUri(_redirectUri == null ? "" : _redirectUri)
      .setRedirectMode(_redirectMode == null ? "" : _redirectMode.name());
  }
  
  @Override
  void validateAuthStateForType(OAuthState oauthState)
    throws SerializedParamMismatchException
  {
    // Only non-null fields are compared, so a serializer built with a null URI accepts any stored
    // value. The redirect mode is written but not compared here.
    if ((_grantUri != null) && !_grantUri.equals(oauthState.getGrantUri())) {
      throw new SerializedParamMismatchException();
    }
    if ((_redirectUri != null) && !_redirectUri.equals(oauthState.getRedirectUri())) {
      throw new SerializedParamMismatchException();
    }
  }
  
  private final String _grantUri;
  private final String _redirectUri;
  private final RedirectMode _redirectMode;
}
