/*
 * OAuthAuthorizer calls it on its callback executor, once per registered listener for each change.
 */
package com.pelvaro.auth.client;

/**
 * Told whenever the authorizer's state changes (tokens granted, refreshed or dropped), so the owner can persist
 * IHttpAuthorizer.getPersistentState().
 */
public interface IHttpAuthUpdateListener
{
  void handleAuthUpdate(IHttpAuthorizer authorizer);
}
