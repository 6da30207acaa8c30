/*
 * Wraps another HttpClient so that every execute call carries an authorization header from an
 * IHttpAuthorizer, and a rejected token gets exactly one retry with a fresh token. Each execute
 * overload packages its call to the wrapped client in a ResponseHandlerCallable and hands it to
 * one of two lazily built forwarders. For overloads that return an HttpResponse, the return value
 * itself is inspected. For handler overloads, a ResponseInterceptor sits in front of the caller's
 * handler to capture the raw response. Each attempt fetches its token agent by blocking on a
 * TokenAgentWaiter until the authorizer answers, while the connection manager and parameters come
 * straight from the wrapped client.
 */
package com.pelvaro.auth.client.apache;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.IHttpAuthorizer;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenConsumer;
import com.pelvaro.auth.client.InvalidTokenException;
import com.pelvaro.auth.client.NotImplementedException;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

class AuthorizedHttpClient implements HttpClient
{
    /**
     * Receives every call once the header is added; its responses are what the token agent
     * inspects.
     */
    private final HttpClient _target;
    private final IHttpAuthorizer _authorizer;
    /**
     * Both forwarders stay null until genericForwarder() or specificForwarder() first builds them.
     */
    private ExecuteForwarder _genericForwarder;
    private SpecificForwarder _specificForwarder;
    
    /**
     * Neither argument is checked here; a null target or authorizer only fails when the client is
     * first used.
     */
    AuthorizedHttpClient(HttpClient target, IHttpAuthorizer authorizer)
    {
        _target = target;
        _authorizer = authorizer;
        _genericForwarder = null;
        _specificForwarder = null;
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.client.methods.HttpUriRequest)
     */
    @Override
    public HttpResponse execute(final HttpUriRequest request) throws IOException
    {
        // No handler is given, so the specific forwarder ends up in the no-argument call() and
        // treats its return value as the response to inspect.
        return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>()
        {
            @Override
            public HttpResponse call() throws IOException
            {
                // Runs on every attempt, so after a rejection the same request object, now
                // carrying the new header, is sent again.
                return _target.execute(request);
            }
        });
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.client.methods.HttpUriRequest, org.apache.http.protocol.HttpContext)
     */
    @Override
    public HttpResponse execute(final HttpUriRequest request, final HttpContext context) throws IOException
    {
        return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>()
        {
            @Override
            public HttpResponse call() throws IOException
            {
                return _target.execute(request, context);
            }
        });
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.HttpHost, org.apache.http.HttpRequest)
     */
    @Override
    public HttpResponse execute(final HttpHost host, final HttpRequest request) throws IOException
    {
        return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>()
        {
            @Override
            public HttpResponse call() throws IOException
            {
                return _target.execute(host, request);
            }
        });
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.HttpHost, org.apache.http.HttpRequest, org.apache.http.protocol.HttpContext)
     */
    @Override
    public HttpResponse execute(final HttpHost host, final HttpRequest request, final HttpContext context) throws IOException
    {
        return specificForwarder().authorizeAndCallExecute(request, null, new ResponseHandlerCallable<HttpResponse>()
        {
            @Override
            public HttpResponse call() throws IOException
            {
                return _target.execute(host, request, context);
            }
        });        
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.client.methods.HttpUriRequest, org.apache.http.client.ResponseHandler)
     */
    @Override
    public <T> T execute(final HttpUriRequest request, final ResponseHandler<? extends T> handler) throws IOException
    {
        // Handler overloads use the generic forwarder, which wraps handler in a
        // ResponseInterceptor and passes that wrapper as the argument of call.
        return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>()
        {
            @Override
            public T call(ResponseHandler<? extends T> handler) throws IOException
            {
                // This handler is the call parameter, i.e. the interceptor, which shadows the
                // caller's handler; the wrapped client therefore feeds its response to the
                // interceptor, which records it and then forwards it to the caller's handler.
                return _target.execute(request, handler);
            }
        });
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.client.methods.HttpUriRequest, org.apache.http.client.ResponseHandler, org.apache.http.protocol.HttpContext)
     */
    @Override
    public <T> T execute(
            final HttpUriRequest request, 
            final ResponseHandler<? extends T> handler, 
            final HttpContext context) throws IOException
    {
        return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>()
        {
            @Override
            public T call(ResponseHandler<? extends T> handler) throws IOException
            {
                return _target.execute(request, handler, context);
            }
        });
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.HttpHost, org.apache.http.HttpRequest, org.apache.http.client.ResponseHandler)
     */
    @Override
    public <T> T execute(
            final HttpHost host, 
            final HttpRequest request, 
            final ResponseHandler<? extends T> handler) throws IOException
    {
        return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>()
        {
            @Override
            public T call(ResponseHandler<? extends T> handler) throws IOException
            {
                return _target.execute(host, request, handler);
            }
        });
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#execute(org.apache.http.HttpHost, org.apache.http.HttpRequest, org.apache.http.client.ResponseHandler, org.apache.http.protocol.HttpContext)
     */
    @Override
    public <T> T execute(
            final HttpHost host, 
            final HttpRequest request, 
            final ResponseHandler<? extends T> handler, 
            final HttpContext context) throws IOException
    {
        return genericForwarder().authorizeAndCallExecute(request, handler, new ResponseHandlerCallable<T>()
        {
            @Override
            public T call(ResponseHandler<? extends T> handler) throws IOException
            {
                return _target.execute(host, request, handler, context);
            }
        });
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#getConnectionManager()
     */
    @Override
    public ClientConnectionManager getConnectionManager()
    {
        // These accessors send no request, so they go straight to the wrapped client without a
        // token.
        return _target.getConnectionManager();
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.HttpClient#getParams()
     */
    @Override
    public HttpParams getParams()
    {
        return _target.getParams();
    }
    
    /**
     * Synchronously requests a token agent from the authorizer and waits until one is
     * delivered or authorization fails.
     * @return The token agent delivered by the authorizer.
     * @throws Exception The error reported by the authorizer.
     */
    private IHttpTokenAgent getTokenAgent() throws Exception
    {
        // A new waiter per call keeps one request's token or error away from another; if the
        // authorizer answers synchronously inside requestTokenAgent, the fields are already set
        // and waitForTokenAgent returns without blocking.
        TokenAgentWaiter tkWaiter = new TokenAgentWaiter();
        _authorizer.requestTokenAgent(tkWaiter);
        return tkWaiter.waitForTokenAgent();
    }    
    
    private ExecuteForwarder genericForwarder()
    {
        // The check and creation happen under the instance lock, so concurrent first calls build a
        // single forwarder.
        synchronized(this)
        {
            if (_genericForwarder == null)
                _genericForwarder = new GenericForwarder();
        }
        return _genericForwarder;        
    }
    
    private ExecuteForwarder specificForwarder()
    {
        synchronized(this)
        {
            if (_specificForwarder == null)
                _specificForwarder = new SpecificForwarder();
        }
        return _specificForwarder;
    }
    
    /**
     * Template for one authorized call with a single retry; subclasses decide whether the response
     * comes from an interceptor or from the return value.
     */
    private abstract class ExecuteForwarder
    {   
        abstract <T> HttpResponse responseToInspect(T returnValue, ResponseInterceptor<T> interceptor);
        abstract <T> ResponseInterceptor<T> createInterceptorForHandler(ResponseHandler<? extends T> handler);
        abstract <T> void clearInterceptor(ResponseInterceptor<T> interceptor);
        
        <T> T authorizeAndCallExecute(HttpRequest request, 
                ResponseHandler<? extends T> handler, 
                ResponseHandlerCallable<T> executor) throws IOException
        {
            // Null on the specific path, where executor.call(null) falls through to the
            // no-argument call().
            ResponseInterceptor<T> interceptor = createInterceptorForHandler(handler);

            try
            {
                try
                {
                    // The agent must be an IAHCTokenAgent; any other type raises
                    // ClassCastException, which the last catch hands to the caller wrapped in an
                    // IOException.
                    IAHCTokenAgent tkAgent = (IAHCTokenAgent)getTokenAgent();
                    // The header goes onto the caller's request object itself, which is the object
                    // the wrapped client then sends.
                    tkAgent.addAuthorizationHeader(request);
                    
                    // On the generic path the interceptor records the response while the handler
                    // runs, so responseToInspect afterwards sees the response the handler
                    // consumed.
                    T returnValue = executor.call(interceptor);
                    HttpResponse response = responseToInspect(returnValue, interceptor);
                    try
                    {
                        // A rejection surfaces as InvalidTokenException and reaches the outer
                        // catch that retries; any other exception skips the retry.
                        tkAgent.inspectResponse(response);
                    }
                    catch (InvalidTokenException e)
                    {
                        // A rejected response without a handler is never returned to the caller,
                        // so its entity is consumed here to release the connection.
                        if (interceptor == null && response != null)
                            EntityUtils.consume(response.getEntity());
                        throw e;
                    }
                    
                    return returnValue;
                }
                catch (InvalidTokenException e)
                {
                    // Token was rejected, get a new one and try the original
                    // request again.
                    IAHCTokenAgent tkAgent = 
                            (IAHCTokenAgent)getTokenAgent();
                    
                    tkAgent.addAuthorizationHeader(request);
                    // Drops the response captured on the first attempt so the inspection below
                    // sees only the retried one; on the specific path this does nothing.
                    clearInterceptor(interceptor);
                    
                    T returnValue = executor.call(interceptor);
                    // Second and last attempt: a rejection here is not caught by the sibling catch
                    // and leaves through the outer catches.
                    tkAgent.inspectResponse(responseToInspect(returnValue, interceptor));
                    
                    return returnValue;
                }
            }
            catch (AuthorizationFailureException e)
            {
                // Authorization failures are reported as a ClientProtocolException.
                throw new ClientProtocolException(e);
            }
            catch (IOException e)
            {
                // IOExceptions from the wrapped client or the entity consumption pass through
                // unchanged.
                throw e;
            }
            catch (Exception e)
            {
                // Everything else is wrapped; for example, an InterruptedException from the waiter
                // becomes an IOException with it as cause.
                throw new IOException(e);
            }
        }      
    }
    
    /**
     * Used by handler overloads; the inspected response is whatever the interceptor captured,
     * which stays null if the wrapped client never called the handler.
     */
    private class GenericForwarder extends ExecuteForwarder
    {
        @Override
        <T> ResponseInterceptor<T> createInterceptorForHandler(ResponseHandler<? extends T> handler)
        {
            return new ResponseInterceptor<T>(handler);
        }

        @Override
        <T> HttpResponse responseToInspect(T returnValue, ResponseInterceptor<T> interceptor)
        {
            return interceptor.getResponse();
        }

        @Override
        <T> void clearInterceptor(ResponseInterceptor<T> interceptor)
        {
            interceptor.clearResponse();
        }        
    }

    /**
     * Used by the HttpResponse overloads, where the return value is the response, so no
     * interceptor is made and clearing does nothing.
     */
    private class SpecificForwarder extends ExecuteForwarder
    {
        @Override
        <T> HttpResponse responseToInspect(T returnValue, ResponseInterceptor<T> interceptor)
        {
            // The cast holds because only overloads whose T is HttpResponse reach this forwarder.
            return (HttpResponse)returnValue;
        }

        @Override
        <T> ResponseInterceptor<T> createInterceptorForHandler(ResponseHandler<? extends T> handler)
        {
            return null;
        }

        @Override
        <T> void clearInterceptor(ResponseInterceptor<T> interceptor)
        {
            // nop
        }
    }
    
    /**
     * Each anonymous subclass overrides exactly one method, call() for HttpResponse overloads and
     * call(handler) for handler overloads; since call(handler) defaults to call(),
     * authorizeAndCallExecute can always invoke call(interceptor).
     */
    private abstract class ResponseHandlerCallable<T>
    {
        T call() throws Exception
        {
            // Reached only if a subclass overrides neither method.
            throw new NotImplementedException();
        }
        
        T call(ResponseHandler<? extends T> handler) throws Exception
        {
            return call();
        }
    };
    
    /**
     * Lets the generic forwarder inspect the raw HttpResponse even though the caller's handler
     * turns it into some other type.
     */
    private static class ResponseInterceptor<T> implements ResponseHandler<T>
    {
        private HttpResponse _response;
        private ResponseHandler<? extends T> _target;
        
        ResponseInterceptor(ResponseHandler<? extends T> target)
        {
            _target = target;
        }
        
        @Override
        public T handleResponse(HttpResponse response) throws IOException
        {
            // Stored before delegating, so the response is captured even if the caller's handler
            // throws.
            _response = response;
            return _target.handleResponse(response);
        }
        
        public HttpResponse getResponse()
        {
            return _response;
        }
        
        public void clearResponse()
        {
            _response = null;
        }
    }
    
    /**
     * Turns the authorizer's callbacks into a blocking call: the callbacks set a field and notify
     * under this object's monitor, and waitForTokenAgent waits on that same monitor.
     */
    private static class TokenAgentWaiter implements IHttpTokenConsumer
    {
        private IHttpTokenAgent _agent;
        private Exception _error;
        
        @Override
        public synchronized void acceptTokenAgent(IHttpTokenAgent tokenAgent)
        {
            _agent = tokenAgent;
            notify();
        }

        @Override
        public synchronized void authorizationFailed(Exception reason)
        {
            _error = reason;
            notify();
        }
        
        synchronized IHttpTokenAgent waitForTokenAgent() throws Exception
        {
            // The fields are checked before waiting, so a notify that came earlier is not missed,
            // and the loop absorbs spurious wakeups; an interrupt throws InterruptedException out
            // of here.
            while (_agent == null && _error == null)
                wait();
            
            // If both callbacks fired, the error wins over the agent.
            if (_error != null)
                throw _error;
            
            return _agent;
        }
    }
}
