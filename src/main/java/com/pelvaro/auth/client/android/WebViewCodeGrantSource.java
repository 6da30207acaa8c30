/*
 * Obtains an OAuth authorization code by showing the grant URI in a WebView. Each request creates
 * a RequestViewCoordinator and asks the view host source for a host. Once a host arrives, the
 * coordinator builds a ViewSwitcher holding a title-and-progress screen and the WebView, loads the
 * URI on the UI thread, and passes navigated URLs to the consumer's inspectNavigation. When the
 * consumer accepts a URL or a load error occurs, _webFlowFinished is set, the WebView is hidden
 * and the host is released.
 */
package com.pelvaro.auth.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pelvaro.auth.client.IOAuthCodeGrantConsumer;
import com.pelvaro.auth.client.IOAuthCodeGrantSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewCodeGrantSource
  implements IOAuthCodeGrantSource
{
  private static final String TAG = "WebViewCodeGrantSource";
  
  public WebViewCodeGrantSource(IViewHostSource viewHostSrc)
  {
    _viewHostSource = viewHostSrc;
    // The main-looper handler is passed to each coordinator to schedule the delayed re-layout.
    _mainThreadHandler = new Handler(Looper.getMainLooper());
  }
  
  public void requestAuthorizationCode(String fullGrantUri, IOAuthCodeGrantConsumer webViewCodeGrantConsumer)
  {
    // Each request gets its own coordinator, so view and consumer state is not shared between
    // requests.
    RequestViewCoordinator requestViewCoordinator = new RequestViewCoordinator(
      _viewHostSource, _mainThreadHandler, webViewCodeGrantConsumer, fullGrantUri);
    

    _viewHostSource.requestViewHost(requestViewCoordinator);
  }
  
  private IViewHostSource _viewHostSource;
  private Handler _mainThreadHandler;
  
  public static abstract interface IViewHostSource
  {
    public abstract void requestViewHost(IViewHostConsumer consumer);
  }
  
  static class RequestViewCoordinator
    implements IViewHostConsumer
  {
    /**
     * The values -2 and -1 are Android's WRAP_CONTENT and MATCH_PARENT sizes.
     */
    static  FrameLayout.LayoutParams WRAP_CONTENT = new  FrameLayout.LayoutParams(-2, -2);
    static final FrameLayout.LayoutParams MATCH_PARENT = new  FrameLayout.LayoutParams(-1, -1);
    RequestViewCoordinator(IViewHostSource viewHostSource, Handler handler, IOAuthCodeGrantConsumer consumer, String fullGrantUri)
    {
      _viewHostSource = viewHostSource;
      _mainThreadHandler = handler;
      _consumer = consumer;
      _fullGrantUri = fullGrantUri;
    }
    
    public void acceptViewHost(IViewHost viewHost)
    {
      // The flag is reset for the new host, so a cancellation is reported until the flow finishes.
      _webFlowFinished = false;
      _viewHost = viewHost;
      _activity = _viewHost.getActivity();
      // The widgets are created and attached on the activity's UI thread, as Android requires for
      // views.
      _activity.runOnUiThread(new Runnable()
      {
        public void run()
        {
          launchWebView();
        }
      });
    }
    
    public void viewHostSourceFailure(Exception ex)
    {
      _consumer.grantAcquisitionFailure(ex);
    }
    
    public void viewHostCanceled()
    {
      // A cancellation that arrives after success or an error has been handled is ignored.
      if (_webFlowFinished) {
        return;
      }
      _consumer.grantAcquisitionFailure(new Exception("Web flow canceled."));
    }
    



    /**
     * Posted 1000 ms after the first finished page; it moves the WebView from wrap-content back to
     * match-parent and re-lays out the switcher.
     */
    private Runnable reqLayoutTask = new Runnable()
    {
      public void run()
      {
        Log.d("WebViewCodeGrantSource", "Delayed Runnable, WebView ContentHeight: " + _webView.getContentHeight());
        _webView.setLayoutParams(MATCH_PARENT);
        _viewSwitcher.requestLayout();
      }
    };
    
    public void launchWebView()
    {
      _viewSwitcher = new ViewSwitcher(_activity);
      
      _titleView = new TextView(_activity);
      _titleView.setTextSize(20.0F);
      // Gravity 17 is Gravity.CENTER.
      _titleView.setGravity(17);
      _titleView.setPadding(5, 10, 5, 5);
      _progressBar = new ProgressBar(_activity, null,  android.R.attr.progressBarStyleHorizontal);
      _progressBar.setPadding(20, 10, 20, 20);
      
      LinearLayout layout = new LinearLayout(_activity);
      // Orientation 1 is LinearLayout.VERTICAL.
      layout.setOrientation(1);
      layout.addView(_titleView);
      layout.addView(_progressBar);
      _webView = new WebView(_activity);
      
      _webView.setWebViewClient(new ViewClient());
      
      _webView.setWebChromeClient(new ChromeClient());
      
      _webView.setVerticalScrollBarEnabled(false);
      

      WebSettings settings = _webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setAppCacheEnabled(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      setSavePasswordFalse(settings);
      
      // Child 0 is the title and progress screen and child 1 is the WebView; onPageFinished and
      // onProgressChanged rely on this order.
      _viewSwitcher.addView(layout, MATCH_PARENT);
      _viewSwitcher.addView(_webView, MATCH_PARENT);
      
      Log.d("WebViewCodeGrantSource", "loadUrl: " + _fullGrantUri);
      _webView.loadUrl(_fullGrantUri);
      // Loading starts before the switcher is given to the host.
      _viewHost.setView(_viewSwitcher);
    }
    


    class ViewClient
      extends WebViewClient
    {
      ViewClient() {}
      


      public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
      {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // The coordinator's handler runs after the default handling.
        WebViewCodeGrantSource.RequestViewCoordinator.this.onReceivedError(webView, errorCode, description, failingUrl);
      }
      
      public boolean shouldOverrideUrlLoading(WebView webView, String url)
      {
        return WebViewCodeGrantSource.RequestViewCoordinator.this.shouldOverrideUrlLoading(webView, url);
      }
      
      public void onPageFinished(WebView webView, String url)
      {
        super.onPageFinished(webView, url);
        WebViewCodeGrantSource.RequestViewCoordinator.this.onPageFinished(webView, url);
      }
    }
    
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      Log.e("WebViewCodeGrantSource", String.format("onReceivedError, code %d: %s\n\tFailing URL: %s", new Object[] { Integer.valueOf(errorCode), description, failingUrl }));
      if (_webFlowFinished) {
        return;
      }
      // The flag is set before reporting, so later error or page callbacks stop here.
      _webFlowFinished = true;
      _consumer.grantAcquisitionFailure(new WebViewCodeGrantSourceException(errorCode, description, failingUrl));
      // Visibility 4 is View.INVISIBLE.
      _webView.setVisibility(4);
      _viewHost.release();
      // Clearing the consumer makes the later URL and page callbacks return early.
      _consumer = null;
    }
    



    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      Log.d("WebViewCodeGrantSource", "shouldOverrideUrlLoading: " + url);
      if (_consumer == null) {
        // Returning false lets the WebView load the URL itself.
        return false;
      }
      // A true result means the consumer took the URL, so the WebView does not load it.
      return inspectNavigation(url);
    }
    




    public void onPageFinished(WebView view, String url)
    {
      Log.d("WebViewCodeGrantSource", "onPageFinished: " + url);
      if (_consumer == null) {
        return;
      }
      if (_webFlowFinished) {
        return;
      }
      // Only the first finished page switches from the progress screen to the WebView; later pages
      // skip this.
      if (_viewSwitcher.getDisplayedChild() == 0)
      {
        _viewSwitcher.showNext();
        
        // re-layout once the content has had time to render
        _webView.setLayoutParams(WRAP_CONTENT);
        _mainThreadHandler.postDelayed(reqLayoutTask, 1000L);
      }
      
      // The result is ignored because the page has already loaded.
      inspectNavigation(url);
    }
    
    private boolean inspectNavigation(String url)
    {
      // Both callers check that _consumer is non-null before reaching this.
      if ( _consumer.inspectNavigation(url))
      {
        Log.d("WebViewCodeGrantSource", "_consumer.inspectNavigation() returned true");
        _webFlowFinished = true;
         _webView.setVisibility(4);
        _viewHost.release();
        return true;
      }
      Log.d("WebViewCodeGrantSource", "_consumer.inspectNavigation() returned false");
      return false;
    }
    

    class ChromeClient
      extends WebChromeClient
    {
      ChromeClient() {}
      
      public void onProgressChanged(WebView view, int newProgress)
      {
        WebViewCodeGrantSource.RequestViewCoordinator.this.onProgressChanged(view, newProgress);
      }
      
      public void onReceivedTitle(WebView view, String title)
      {
        WebViewCodeGrantSource.RequestViewCoordinator.this.onReceivedTitle(view, title);
      }
    }
    
    public void onProgressChanged(WebView view, int newProgress)
    {
      // Progress is shown only while the progress screen is displayed.
      if ( _viewSwitcher.getDisplayedChild() == 0) {
        _progressBar.setProgress(newProgress);
      }
    }
    
    public void onReceivedTitle(WebView view, String title)
    {
      Log.d("WebViewCodeGrantSource", String.format("loaded document titled \"%s\"", new Object[] { title }));
      _titleView.setText(title);
    }
    
    private void setSavePasswordFalse(WebSettings settings)
    {
      // setSavePassword(false) is called through reflection: a missing method is ignored, and
      // other failures print a stack trace.
      Class c = settings.getClass();
      try
      {
        Method savePasswordMethod = c.getMethod("setSavePassword", new Class[] { boolean.class });
        
        Object savePassword = Boolean.valueOf(false);
        savePasswordMethod.invoke(settings, new Object[] { savePassword });
        System.out.println("invoked WebSettings.setSavePassword() without error.");
      }
      catch (NoSuchMethodException ignored) {}catch (InvocationTargetException ite)
      {
        ite.printStackTrace();
      }
      catch (IllegalAccessException ie)
      {
        ie.printStackTrace();
      }
    }
    
    private Handler _mainThreadHandler;
    private IViewHostSource _viewHostSource;
    private IOAuthCodeGrantConsumer _consumer;
    private String _fullGrantUri;
    private Activity _activity;
    private IViewHost _viewHost;
    private ViewSwitcher _viewSwitcher;
    private TextView _titleView;
    private WebView _webView;
    private ProgressBar _progressBar;
    private boolean _webFlowFinished = false;
  }
}
