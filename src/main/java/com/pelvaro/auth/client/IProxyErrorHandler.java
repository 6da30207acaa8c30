/*
 * AuthFlowCompletionProxyErrorHandler implements it by failing the authorization flow.
 */
package com.pelvaro.auth.client;

/**
 * Told when a call forwarded by a CallbackExecutor proxy throws.
 */
interface IProxyErrorHandler
{
  void handleProxyError(Exception ex);
}
