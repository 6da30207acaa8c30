/*
 * Wraps a callback object in a dynamic proxy of one interface. Each interface call is packaged as
 * a task on the given executor, and the proxy returns null at once. Any exception, whether from
 * the executor or from the target, goes to the error handler instead of the caller.
 */
package com.pelvaro.auth.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Proxies of callback interfaces whose calls run on an executor (e.g. the main thread). Calls return at once, so
 * only void methods are forwarded; an exception of the target goes to the error handler.
 */
final class CallbackExecutor
{
  private CallbackExecutor() {}
  
  static <T> T proxy(Class<T> iface, final T target, final Executor executor, final IProxyErrorHandler errorHandler)
  {
    InvocationHandler handler = new InvocationHandler()
    {
      public Object invoke(Object proxy, final Method method, final Object[] args)
        throws Throwable
      {
        // equals, hashCode and toString run on the target directly and synchronously, so the proxy
        // compares, hashes and prints like its target.
        if (method.getDeclaringClass() == Object.class) {
          return method.invoke(target, args);
        }
        try
        {
          executor.execute(new Runnable()
          {
            public void run()
            {
              try
              {
                method.invoke(target, args);
              }
              catch (InvocationTargetException ex)
              {
                // Reflection wraps whatever the target threw, so the cause is unwrapped first; a
                // cause that is not an Exception, such as an Error, is wrapped in a plain
                // Exception for the handler.
                Throwable cause = ex.getCause();
                errorHandler.handleProxyError(cause instanceof Exception ? (Exception)cause : new Exception(cause));
              }
              catch (Exception ex)
              {
                errorHandler.handleProxyError(ex);
              }
            }
          });
        }
        catch (Exception ex)
        {
          // Reached when the executor refuses the task; in that case the handler runs on the
          // calling thread.
          errorHandler.handleProxyError(ex);
        }
        return null;
      }
    };
    return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, handler));
  }
}
