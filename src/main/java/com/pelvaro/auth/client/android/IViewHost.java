/*
 * Supplies an activity and a place to show a view, and is released when finished.
 */
package com.pelvaro.auth.client.android;

import android.app.Activity;
import android.view.View;

public abstract interface IViewHost
{
  public abstract Activity getActivity();
  
  public abstract void setView(View view);
  
  public abstract void release();
}
