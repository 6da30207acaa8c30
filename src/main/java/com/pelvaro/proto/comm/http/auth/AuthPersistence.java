/*
 * Hand-written encoders and decoders for two messages, with each field stored beside a presence
 * flag that decides whether it is written. Builders collect fields, and build() copies them into a
 * fresh instance. toByteArray writes the present fields in field-number order through a
 * CodedOutputStream, and parseFrom reads tags until the input ends, dispatching by field number.
 * OAuthState carries an AccessInfo as its length-delimited field 3, encoded with AccessInfo's own
 * toByteArray and decoded with its parseFrom.
 */
package com.pelvaro.proto.comm.http.auth;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The sign-in client's persisted authorization state, in protocol buffers wire format:
 * <pre>
 * message AccessInfo { string access_token = 1; string token_type = 2; int64 expires_at_ms = 3; }
 * message OAuthState { string token_uri = 1; string refresh_token = 2; AccessInfo access_info = 3;
 *                      string auth_scope = 4; string grant_uri = 5; string redirect_uri = 6; string redirect_mode = 7; }
 * </pre>
 * Written out by hand over protobuf-java's coded streams, with the members the client uses.
 */
public final class AuthPersistence
{
  /**
   * Only a holder for the nested message types; it is never instantiated.
   */
  private AuthPersistence() {}

  /**
   * An access token, its type and when it expires (ms since the epoch; 0 for unknown).
   */
  public static final class AccessInfo
  {
    /**
     * Each value sits beside a has-flag: getters return the default when the field is unset, and
     * only the flag, not the value, decides what is serialized.
     */
    private String accessToken_ = "";
    private boolean hasAccessToken_;
    private String tokenType_ = "";
    private boolean hasTokenType_;
    private long expiresAtMs_ = 0L;
    private boolean hasExpiresAtMs_;

    /**
     * Instances come only from Builder.build or parseFrom, and nothing outside the Builder can
     * change their fields.
     */
    private AccessInfo() {}

    public boolean hasAccessToken() { return hasAccessToken_; }
    public String getAccessToken() { return accessToken_; }
    public boolean hasTokenType() { return hasTokenType_; }
    public String getTokenType() { return tokenType_; }
    public boolean hasExpiresAtMs() { return hasExpiresAtMs_; }
    public long getExpiresAtMs() { return expiresAtMs_; }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Copies only the fields marked present, so an unset field stays unset while an explicitly set
     * empty string stays set.
     */
    public Builder toBuilder() {
      Builder b = new Builder();
      if (hasAccessToken_) b.setAccessToken(accessToken_);
      if (hasTokenType_) b.setTokenType(tokenType_);
      if (hasExpiresAtMs_) b.setExpiresAtMs(expiresAtMs_);
      return b;
    }

    void writeTo(CodedOutputStream out) throws IOException {
      // An explicitly set empty string or zero is still written. Example: setting only the access
      // token to "abc" yields 5 bytes: tag 10 (field 1, length-delimited), length 3, then the
      // three characters.
      if (hasAccessToken_) out.writeString(1, accessToken_);
      if (hasTokenType_) out.writeString(2, tokenType_);
      if (hasExpiresAtMs_) out.writeInt64(3, expiresAtMs_);
    }

    public byte[] toByteArray() {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        writeTo(out);
        // CodedOutputStream buffers internally; without the flush the byte array would come back
        // short or empty.
        out.flush();
        return bytes.toByteArray();
      } catch (IOException e) {
        // ByteArrayOutputStream does not throw on write, so the declared IOException is only
        // rethrown unchecked.
        throw new IllegalStateException(e);
      }
    }

    public static AccessInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      // Null is reported as a parse failure; an empty array parses to an instance with no field
      // set.
      if (data == null) throw new InvalidProtocolBufferException("no data");
      Builder b = new Builder();
      try {
        CodedInputStream in = CodedInputStream.newInstance(data);
        while (true) {
          int tag = in.readTag();
          // readTag returns 0 at the end of input, which ends the loop.
          if (tag == 0) break;
          // Dispatch uses only the field number; a field number that appears twice overwrites the
          // earlier value, so the last one wins.
          switch (WireFormat.getTagFieldNumber(tag)) {
            case 1: b.setAccessToken(in.readString()); break;
            case 2: b.setTokenType(in.readString()); break;
            case 3: b.setExpiresAtMs(in.readInt64()); break;
            // Unknown fields are skipped; skipField returns false on an end-group tag, and parsing
            // then stops with what has been read so far.
            default: if (!in.skipField(tag)) return b.build();
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e;
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e);
      }
      return b.build();
    }

    /**
     * Mutates one private instance that build() copies, so later setter calls leave messages
     * already built unchanged and the builder can be reused.
     */
    public static final class Builder {
      private final AccessInfo m = new AccessInfo();

      private Builder() {}

      public Builder setAccessToken(String value) {
        // Null is rejected with NullPointerException, so a present field never holds null.
        if (value == null) throw new NullPointerException();
      m.accessToken_ = value;
        m.hasAccessToken_ = true;
        return this;
      }

      public Builder setTokenType(String value) {
        if (value == null) throw new NullPointerException();
      m.tokenType_ = value;
        m.hasTokenType_ = true;
        return this;
      }

      public Builder setExpiresAtMs(long value) {
        // Any value, 0 included, marks the field present.
        m.expiresAtMs_ = value;
        m.hasExpiresAtMs_ = true;
        return this;
      }

      public AccessInfo build() {
        AccessInfo copy = new AccessInfo();
        copy.accessToken_ = m.accessToken_;
        copy.hasAccessToken_ = m.hasAccessToken_;
        copy.tokenType_ = m.tokenType_;
        copy.hasTokenType_ = m.hasTokenType_;
        copy.expiresAtMs_ = m.expiresAtMs_;
        copy.hasExpiresAtMs_ = m.hasExpiresAtMs_;
        return copy;
      }
    }
  }

  /**
   * The state of one OAuth authorizer.
   */
  public static final class OAuthState
  {
    private String tokenUri_ = "";
    private boolean hasTokenUri_;
    private String refreshToken_ = "";
    private boolean hasRefreshToken_;
    /**
     * Null until setAccessInfo is called; hasAccessInfo_ is true only alongside a non-null value,
     * because the setter rejects null.
     */
    private AccessInfo accessInfo_ = null;
    private boolean hasAccessInfo_;
    private String authScope_ = "";
    private boolean hasAuthScope_;
    private String grantUri_ = "";
    private boolean hasGrantUri_;
    private String redirectUri_ = "";
    private boolean hasRedirectUri_;
    private String redirectMode_ = "";
    private boolean hasRedirectMode_;

    private OAuthState() {}

    public boolean hasTokenUri() { return hasTokenUri_; }
    public String getTokenUri() { return tokenUri_; }
    public boolean hasRefreshToken() { return hasRefreshToken_; }
    public String getRefreshToken() { return refreshToken_; }
    public boolean hasAccessInfo() { return hasAccessInfo_; }
    /**
     * Never returns null: an unset field yields a new empty AccessInfo on each call.
     */
    public AccessInfo getAccessInfo() { return accessInfo_ == null ? AccessInfo.newBuilder().build() : accessInfo_; }
    public boolean hasAuthScope() { return hasAuthScope_; }
    public String getAuthScope() { return authScope_; }
    public boolean hasGrantUri() { return hasGrantUri_; }
    public String getGrantUri() { return grantUri_; }
    public boolean hasRedirectUri() { return hasRedirectUri_; }
    public String getRedirectUri() { return redirectUri_; }
    public boolean hasRedirectMode() { return hasRedirectMode_; }
    public String getRedirectMode() { return redirectMode_; }

    public static Builder newBuilder() { return new Builder(); }

    public Builder toBuilder() {
      Builder b = new Builder();
      if (hasTokenUri_) b.setTokenUri(tokenUri_);
      if (hasRefreshToken_) b.setRefreshToken(refreshToken_);
      // Shares the same AccessInfo instance rather than copying it; its fields cannot change after
      // build.
      if (hasAccessInfo_) b.setAccessInfo(accessInfo_);
      if (hasAuthScope_) b.setAuthScope(authScope_);
      if (hasGrantUri_) b.setGrantUri(grantUri_);
      if (hasRedirectUri_) b.setRedirectUri(redirectUri_);
      if (hasRedirectMode_) b.setRedirectMode(redirectMode_);
      return b;
    }

    void writeTo(CodedOutputStream out) throws IOException {
      if (hasTokenUri_) out.writeString(1, tokenUri_);
      if (hasRefreshToken_) out.writeString(2, refreshToken_);
      // The nested message is serialized separately and written as a length-delimited field, the
      // same bytes protobuf uses for an embedded message.
      if (hasAccessInfo_) out.writeByteArray(3, accessInfo_.toByteArray());
      if (hasAuthScope_) out.writeString(4, authScope_);
      if (hasGrantUri_) out.writeString(5, grantUri_);
      if (hasRedirectUri_) out.writeString(6, redirectUri_);
      if (hasRedirectMode_) out.writeString(7, redirectMode_);
    }

    public byte[] toByteArray() {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        writeTo(out);
        out.flush();
        return bytes.toByteArray();
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }

    public static OAuthState parseFrom(byte[] data) throws InvalidProtocolBufferException {
      if (data == null) throw new InvalidProtocolBufferException("no data");
      Builder b = new Builder();
      try {
        CodedInputStream in = CodedInputStream.newInstance(data);
        while (true) {
          int tag = in.readTag();
          if (tag == 0) break;
          switch (WireFormat.getTagFieldNumber(tag)) {
            case 1: b.setTokenUri(in.readString()); break;
            case 2: b.setRefreshToken(in.readString()); break;
            // Field 3 is read as a byte array and parsed by AccessInfo.parseFrom; a malformed
            // nested message fails the whole parse with InvalidProtocolBufferException.
            case 3: b.setAccessInfo(AccessInfo.parseFrom(in.readByteArray())); break;
            case 4: b.setAuthScope(in.readString()); break;
            case 5: b.setGrantUri(in.readString()); break;
            case 6: b.setRedirectUri(in.readString()); break;
            case 7: b.setRedirectMode(in.readString()); break;
            // Unknown fields are handled as in AccessInfo: skipped, or parsing stops at an
            // end-group tag.
            default: if (!in.skipField(tag)) return b.build();
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e;
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e);
      }
      return b.build();
    }

    public static final class Builder {
      private final OAuthState m = new OAuthState();

      private Builder() {}

      public Builder setTokenUri(String value) {
        // Each setter returns the builder for chaining and marks its field present.
        if (value == null) throw new NullPointerException();
      m.tokenUri_ = value;
        m.hasTokenUri_ = true;
        return this;
      }

      public Builder setRefreshToken(String value) {
        if (value == null) throw new NullPointerException();
      m.refreshToken_ = value;
        m.hasRefreshToken_ = true;
        return this;
      }

      /**
       * Stores the reference given, which the built OAuthState then shares.
       */
      public Builder setAccessInfo(AccessInfo value) {
        if (value == null) throw new NullPointerException();
      m.accessInfo_ = value;
        m.hasAccessInfo_ = true;
        return this;
      }

      public Builder setAuthScope(String value) {
        if (value == null) throw new NullPointerException();
      m.authScope_ = value;
        m.hasAuthScope_ = true;
        return this;
      }

      public Builder setGrantUri(String value) {
        if (value == null) throw new NullPointerException();
      m.grantUri_ = value;
        m.hasGrantUri_ = true;
        return this;
      }

      public Builder setRedirectUri(String value) {
        if (value == null) throw new NullPointerException();
      m.redirectUri_ = value;
        m.hasRedirectUri_ = true;
        return this;
      }

      public Builder setRedirectMode(String value) {
        if (value == null) throw new NullPointerException();
      m.redirectMode_ = value;
        m.hasRedirectMode_ = true;
        return this;
      }

      public OAuthState build() {
        OAuthState copy = new OAuthState();
        copy.tokenUri_ = m.tokenUri_;
        copy.hasTokenUri_ = m.hasTokenUri_;
        copy.refreshToken_ = m.refreshToken_;
        copy.hasRefreshToken_ = m.hasRefreshToken_;
        // Strings and the AccessInfo reference are shared between builder and result; only the
        // field slots are copied.
        copy.accessInfo_ = m.accessInfo_;
        copy.hasAccessInfo_ = m.hasAccessInfo_;
        copy.authScope_ = m.authScope_;
        copy.hasAuthScope_ = m.hasAuthScope_;
        copy.grantUri_ = m.grantUri_;
        copy.hasGrantUri_ = m.hasGrantUri_;
        copy.redirectUri_ = m.redirectUri_;
        copy.hasRedirectUri_ = m.hasRedirectUri_;
        copy.redirectMode_ = m.redirectMode_;
        copy.hasRedirectMode_ = m.hasRedirectMode_;
        return copy;
      }
    }
  }
}
