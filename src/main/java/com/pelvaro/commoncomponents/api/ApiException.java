package com.pelvaro.commoncomponents.api;

/**
 * <code>ApiException</code> represents the common call failure through the API.  It
 * may be used in a number of ways, and its typical contents is an inner or nested
 * exception.
 * 
 * <p>
 * However, in some cases additional information may be needed beyond a cause; therefore, a code may be specified.
 * </p>
 * 
 *
 */
public class ApiException extends Exception
{
    /**
     * Stays 0 unless the (cause, code) constructor is used, so 0 also means that no code was
     * given.
     */
    private int _code = 0;
    
    public ApiException(Exception cause)
    {        
        super (cause);
    }
        
    public ApiException(Exception cause, int code)
    {
        super(cause);
        _code = code;
    }
    
    /**
     * Construct with a message.
     * @param message
     */
    public ApiException(String message)
    {
        super(message);
    }
    
    /**
     * Get the code.
     * @return The code.
     */
    public int getCode()
    {
        return _code;
    }
}
