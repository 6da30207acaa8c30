/*
 * Connects CallbackExecutor errors to an authorization flow: any exception that a forwarded
 * callback throws goes to the completion's handleAuthFailure, so the flow ends as failed.
 */
package com.pelvaro.auth.client;

/**
 * Reports an error of a forwarded call as the failure of the flow.
 */
class AuthFlowCompletionProxyErrorHandler
  implements IProxyErrorHandler
{
  AuthFlowCompletionProxyErrorHandler(IAuthFlowCompletion completion)
  {
    _completion = completion;
  }
  
  public void handleProxyError(Exception ex)
  {
    _completion.handleAuthFailure(ex);
  }
  
  private final IAuthFlowCompletion _completion;
}
