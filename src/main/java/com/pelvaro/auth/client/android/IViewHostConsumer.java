/*
 * Callbacks for receiving a view host, a failure to get one, or a cancellation.
 */
package com.pelvaro.auth.client.android;

public abstract interface IViewHostConsumer
{
  public abstract void viewHostSourceFailure(Exception ex);
  
  public abstract void viewHostCanceled();
  
  public abstract void acceptViewHost(IViewHost viewHost);
}
