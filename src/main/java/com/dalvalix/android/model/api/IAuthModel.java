/*
 * Holds login auth values; setAuthGrantUri receives the grant URI whenever an authorization code
 * is requested.
 */
package com.dalvalix.android.model.api;

public interface IAuthModel {
	public String getAutoLoginUri();

	boolean hasAutoLoginUri();

	void setAutoLoginToken(String autoLoginToken);

	public String getAuthGrantUri();

	void setAuthGrantUri(String authGrantUri);

	boolean hasAuthGrantUri();

	void clear();
}
