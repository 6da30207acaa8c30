/*
 * Runs each task later on the Android main thread by posting it to a handler bound to the main
 * looper.
 */
package com.pelvaro.auth.client.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor
  implements Executor
{
  private Handler _handler = new Handler(Looper.getMainLooper());
  
  public void execute(Runnable command)
  {
    _handler.post(command);
  }
}
