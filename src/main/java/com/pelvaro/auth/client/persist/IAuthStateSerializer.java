/*
 * Contract that authorizers use to persist their refresh token, access info and scopes as bytes,
 * and to read them back.
 */
package com.pelvaro.auth.client.persist;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelvaro.proto.comm.http.auth.AuthPersistence.AccessInfo;
import com.pelvaro.proto.comm.http.auth.AuthPersistence.OAuthState;

/**
 * Turns an authorizer's tokens into the bytes it persists, and back.
 */
public interface IAuthStateSerializer
{
  byte[] serializeAuthState(String refreshToken, AccessInfo accessInfo, String[] scopes);
  
  /**
   * Throws InvalidProtocolBufferException when the bytes do not parse, and
   * SerializedParamMismatchException when they parse but were made for a different configuration.
   */
  OAuthState deserializeAuthState(byte[] authStateBytes)
    throws InvalidProtocolBufferException, SerializedParamMismatchException;
}
