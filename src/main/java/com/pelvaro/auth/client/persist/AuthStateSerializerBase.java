/*
 * Builds and reads the protobuf OAuthState record that persists OAuth tokens, and checks that a
 * stored record was made for the same token endpoint. Subclasses add their own fields through
 * configAuthStateBuilderForType while serializing and reject foreign records through
 * validateAuthStateForType while deserializing.
 */
package com.pelvaro.auth.client.persist;

import com.pelvaro.auth.client.Scope;
import com.pelvaro.proto.comm.http.auth.AuthPersistence.AccessInfo;
import com.pelvaro.proto.comm.http.auth.AuthPersistence.OAuthState;
import com.google.protobuf.InvalidProtocolBufferException;

abstract class AuthStateSerializerBase implements IAuthStateSerializer
{
    private String _tokenUri;
    private String[] _requestedScopes;
    
    protected AuthStateSerializerBase(String tokenUri, String[] requestedScopes)
    {
        _tokenUri = tokenUri;
        _requestedScopes = requestedScopes;
    }
    
    abstract void configAuthStateBuilderForType(OAuthState.Builder oauthStateBuilder);
    abstract void validateAuthStateForType(OAuthState oauthState) throws SerializedParamMismatchException;
    
    @Override
    public byte [] serializeAuthState(String refreshToken, AccessInfo accessInfo, String[] scopes)
    {
        // At least one of the refresh token and the access info is required; an absent refresh
        // token is stored as an empty string because protobuf string setters reject null.
        if (refreshToken == null && accessInfo == null)
            throw new IllegalStateException("not authorized");
        
        String useRefreshToken = refreshToken == null ? "" : refreshToken;        
        OAuthState.Builder builder = OAuthState.newBuilder()
            .setTokenUri(_tokenUri)
            .setRefreshToken(useRefreshToken);
        
        configAuthStateBuilderForType(builder);
        
        if (accessInfo != null)
            builder.setAccessInfo(accessInfo);
        
        // Explicit scopes are put into canonical form before joining; with null scopes the
        // constructor's requested scopes are used as given, and a null join result is stored as an
        // empty string.
        String[] useScopes = scopes == null ? _requestedScopes : Scope.makeCanonical(scopes);
        String scopeStr = Scope.fromMulti(useScopes);
                
        builder.setAuthScope(scopeStr == null ? "" : scopeStr);
        
        return builder.build().toByteArray();
    }
    
    @Override
    public OAuthState deserializeAuthState(byte [] authStateBytes) throws InvalidProtocolBufferException, SerializedParamMismatchException
    {
        OAuthState oauthState = OAuthState.parseFrom(authStateBytes);
        
        // A serializer built with a null token URI accepts any stored URI; otherwise any different
        // stored URI throws SerializedParamMismatchException before the subclass check runs.
        if (_tokenUri != null && !_tokenUri.equals(oauthState.getTokenUri()))
            throw new SerializedParamMismatchException();
        
        validateAuthStateForType(oauthState);   
        
        // Stored scopes are not compared with the requested ones.
        if (_requestedScopes != null && oauthState.hasAuthScope())
        {
        }
        
        return oauthState;
    }    
}
