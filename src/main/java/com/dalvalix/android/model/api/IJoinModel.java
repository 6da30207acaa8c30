/*
 * Holds one avatar URL value, read and written through a getter and setter.
 */
package com.dalvalix.android.model.api;

public interface IJoinModel {
	String getAvatarUrl();
	void setAvatarUrl(String avatarUrl);
}
