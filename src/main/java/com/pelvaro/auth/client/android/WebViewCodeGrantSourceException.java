/*
 * Reports a WebView load error, carrying the error code, the failing URL and the description,
 * which is also the exception message.
 */
package com.pelvaro.auth.client.android;

public class WebViewCodeGrantSourceException
  extends Exception
{
  private int _errorCode;
  private String _description;
  private String _failingUrl;
  
  protected WebViewCodeGrantSourceException(int errorCode, String description, String failingUrl)
  {
    super(description);
    
    _errorCode = errorCode;
    _description = description;
    _failingUrl = failingUrl;
  }
  
  public int getErrorCode()
  {
    return _errorCode;
  }
  
  public String getDescription()
  {
    return _description;
  }
  
  public String getFailingUrl()
  {
    return _failingUrl;
  }
}
