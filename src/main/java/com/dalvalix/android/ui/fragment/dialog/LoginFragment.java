/*
 * Runs a web-based sign-in in a full-screen, retained dialog, and lets the auth service decide
 * when a navigation ends the flow. onCreate starts and binds AuthService. Once it connects, the
 * service's authentication component injects the bus, model and logger, the fragment registers on
 * the bus, and the login page loads. The page comes from the model's auto-login URI or auth grant
 * URI; if neither exists, the service's login() is called, and a later RequestAuthCredentialsEvent
 * reloads the page. Each navigation and each finished page is offered to the service's redirect
 * check. A match or a load error marks the web flow finished, and onDestroy then cancels the login
 * unless an entitlement-verified event marked it successful.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.dalvalix.android.R;
import com.dalvalix.android.event.auth.G2MEntitlementVerifiedEvent;
import com.dalvalix.android.event.auth.RequestAuthCredentialsEvent;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.service.AuthService;
import com.dalvalix.android.service.api.IAuthBinder;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class LoginFragment extends DialogFragment{
    private static final String LOG_TAG = "LoginFragment";

    private IAuthBinder authService;
    /**
     * These stay null until onServiceBound injects them. That is why onDestroy checks bus for
     * null: the service may never have connected.
     */
    @Inject IAuthModel authModel;
    @Inject ILogger logger;
    @Inject Bus bus;
    private WebView webView;
    private LoginActionListener listener;

    /**
     * Set when the service recognizes a redirect or a page load fails.
     */
    private boolean webFlowFinished;
    /**
     * Set only by the entitlement-verified event.
     */
    private boolean loginSucceeded;

    private ViewSwitcher viewSwitcher;

    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        // Binds only when no binder is held. With a binder already present, it asks the service to
        // log in again directly.
        if (this.authService == null) {
            Activity activity = getActivity();

            // The service is started as well as bound before the connection is requested.
            AuthService.start(activity);
            AuthService.bind(activity, serviceConnection);
        }
        else{
            this.authService.login();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try{
            this.listener = (LoginActionListener) activity;
        }
        catch(ClassCastException e){
            throw new ClassCastException(activity.getClass().getSimpleName() + " does not implement " + LoginActionListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        this.webView = view.findViewById(R.id.webview);
        this.viewSwitcher = view.findViewById(R.id.login_webview_container);
        this.progressBar = view.findViewById(R.id.progress_bar);

        View cancelLoginLink = view.findViewById(R.id.cancel_button);
        // The cancel link cancels the login in the service first, then tells the activity.
        cancelLoginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
                listener.onLoginCanceled();
            }
        });

        // Configured before the view is returned, so the clients are in place before any page
        // load.
        configureWebView();

        return view;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // Keep the retained dialog from being dismissed along with the view
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Login is cancelled on destroy only once the web flow has reached a redirect or an error,
        // and not after the account was verified: that login succeeded.
        if (webFlowFinished && !loginSucceeded) {
            cancelLogin();
        }

        if (bus != null) {
            // Unregisters only when injection happened, which is also the only point where the
            // fragment registered.
            bus.unregister(this);
        }

        Activity activity = getActivity();
        if (activity != null) {
            try {
                // unbindService throws if this connection is not registered, for example when it
                // was already unbound. The exception is ignored here.
                activity.unbindService(serviceConnection);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog, for example with the back button, also cancels the login in the
        // service.
        cancelLogin();
    }

    @Subscribe
    public void onAuthCredentialsRequested(RequestAuthCredentialsEvent event) {
        logger.log(ILogger.Target.Local, Log.INFO, LOG_TAG, "Auth Grant URI: " + event.getFullGrantUri());

        // Reloads using the model's current URIs, which may have changed since the last load.
        loadLoginPage();
    }

    @Subscribe
    public void onG2MEntitlementVerified(G2MEntitlementVerifiedEvent event) {
        loginSucceeded = true;
    }

    private void onServiceBound(){
        // Injection must come before bus.register and loadLoginPage, because both use the injected
        // fields.
        authService.getAuthenticationComponent().inject(this);
        bus.register(this);
        loadLoginPage();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AuthService.AuthBinder authBinder = (AuthService.AuthBinder) binder;
            // authService is assigned before onServiceBound, since loadLoginPage may call
            // authService.login().
            authService = authBinder.getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the binder cleared, cancelLogin and inspectNavigation skip the service.
            authService = null;
        }
    };

    private void configureWebView(){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setVerticalScrollBarEnabled(true);
        // Turn on zooming to fit page on the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Reports the failure with its description, code and URL to the service when one is
            // bound. It then marks the flow finished, hides the web view and tells the activity
            // the login was cancelled.
            super.onReceivedError(view, errorCode, description, failingUrl);

            String errorMessage = "onReceivedError: " + description;
            errorMessage += "\nError Code: " + errorCode;
            errorMessage += "\nFailing URL: " + failingUrl;

            if(authService != null)
                authService.onGrantAcquisitionFailure(errorMessage);

            webFlowFinished = true;
            webView.setVisibility(View.INVISIBLE);

            listener.onLoginCanceled();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading a URL the service recognized as the
            // redirect. Returning false lets navigation go on.
            return inspectNavigation(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Child 0 shows progress until the first page finishes. Then child 1, the web content,
            // is shown and the WebView is stretched to fill its parent.
            if(viewSwitcher.getDisplayedChild() == 0){
                viewSwitcher.showNext();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(layoutParams);
            }
            // Finished pages are checked as well, because shouldOverrideUrlLoading is not called
            // for every load, such as one started by loadUrl.
            inspectNavigation(url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Progress is shown only while the progress child is displayed. Once the page view is
            // showing, updates are ignored.
            if(viewSwitcher.getDisplayedChild() == 0){
                progressBar.setProgress(newProgress);
            }
        }
    };

    private boolean inspectNavigation(String url){
        // The URL may carry an authorization code, so it is not logged
        logger.log(ILogger.Target.Local, Log.INFO, LOG_TAG, "Inspecting URL");

        // On a recognized redirect, the page is hidden and the progress child is shown again while
        // the login completes.
        if (this.authService != null && this.authService.inspectRedirectUrl(url)) {
            webFlowFinished = true;
            webView.setVisibility(View.INVISIBLE);
            if(viewSwitcher.getDisplayedChild() == 1){
                viewSwitcher.showPrevious();
            }

            return true;
        }

        return false;
    }

    private void cancelLogin(){
        // Does nothing when the service is not bound.
        if(this.authService != null)
            this.authService.cancelLogin();
    }

    private void loadLoginPage(){
        String autoLoginUri = null;

        // The auto-login URI takes priority over the auth grant URI. For example, with both
        // present, the auto-login URI is loaded.
        if(authModel.hasAutoLoginUri()){
         autoLoginUri = authModel.getAutoLoginUri();
        }
        else if(authModel.hasAuthGrantUri()){
         autoLoginUri = authModel.getAuthGrantUri();
        }

        if(autoLoginUri != null){
            // The URI may carry a login token, so it is not logged
            logger.log(ILogger.Target.Local, Log.INFO, LOG_TAG, "Loading URL");
            webView.loadUrl(autoLoginUri);
        }
        else {
            // Reached only from onServiceBound or a bus event, and both happen after authService
            // was set.
            this.authService.login();
        }
    }

    /**
     * The hosting activity must implement this to learn when the user cancels or the page load
     * fails.
     */
    public interface LoginActionListener {
        void onLoginCanceled();
    }
}
