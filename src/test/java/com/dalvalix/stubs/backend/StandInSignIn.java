/*
 * Implements the app's IAuthApi over a real code-grant authorizer, whose grant step the browser
 * source performs over HTTP. The constructor builds an authorizer with no state. The first header
 * request makes that authorizer run the grant: browser submits the sign-in page and hands the
 * redirect to the consumer. signIn then saves the authorizer's state in persisted, and restore
 * rebuilds the authorizer from it. isAuthorized and the persistence methods work on persisted
 * only.
 */
package com.dalvalix.stubs.backend;

import com.dalvalix.core.authentication.IAuthApi;
import com.pelvaro.auth.client.HttpAuthProvider;
import com.pelvaro.auth.client.HttpTransport;
import com.pelvaro.auth.client.IHttpAuthUpdateListener;
import com.pelvaro.auth.client.IHttpAuthorizer;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenConsumer;
import com.pelvaro.auth.client.IOAuthCodeGrantAuthorizerBuilder;
import com.pelvaro.auth.client.IOAuthCodeGrantConsumer;
import com.pelvaro.auth.client.IOAuthCodeGrantSource;
import com.pelvaro.auth.client.JsonProcessor;
import com.pelvaro.auth.client.Scope;
import com.pelvaro.auth.client.apache.AHCTokenAgentFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A test's IAuthApi over the real sign-in client: the OAuth2 code grant against the stand-in's sign-in service,
 * with a code grant source that does what the user does in the sign-in web page (open the grant URI, submit e-mail
 * and password, hand the redirect to the consumer). URIs and client id are those of the LIVE environment.
 */
public class StandInSignIn implements IAuthApi {

    public static final String AUTH_BASE = "https://authentication.service.example/oauth";
    public static final String CLIENT_ID = "LIVE_CLIENT_ID_PLACEHOLDER";

    private final String email;
    private final String password;
    /**
     * restore replaces this field, and callers holding the earlier authorizer keep using that one.
     */
    private IHttpAuthorizer authorizer;
    /**
     * Null until saveAuthPersistence runs, and null again after clearAuthPersistence or
     * onGrantAcquisitionFailure.
     */
    private byte[] persisted;

    public StandInSignIn(String email, String password) throws Exception {
        this.email = email;
        this.password = password;
        // browser is already set at this point, because field initializers run before the
        // constructor body even though it is declared further down.
        authorizer = build(null);
    }

    /**
     * With REDIRECT_OOB and the /oob redirect URI, browser reads the grant's redirect from the
     * Location header. A null state makes an authorizer that must run a new grant, while a saved
     * state lets it answer from stored tokens. Each build creates its own cached thread pool.
     */
    private IHttpAuthorizer build(byte[] state) throws Exception {
        return HttpAuthProvider.createOAuthCodeGrantAuthorizerBuilder(CLIENT_ID, AUTH_BASE + "/oauth/authorize",
                        AUTH_BASE + "/oauth/token", AUTH_BASE + "/oob", new AHCTokenAgentFactory(), browser,
                        Executors.newCachedThreadPool())
                .setHttpTransport(HttpTransport.ApacheHttpClient)
                .setJsonProcessor(JsonProcessor.Android)
                .setScopes(Scope.makeCanonical("read trust write"))
                .setPersistentState(state)
                .setRevokeUri(AUTH_BASE + "/oauth/revoke")
                .setRedirectMode(IOAuthCodeGrantAuthorizerBuilder.RedirectMode.REDIRECT_OOB)
                .build();
    }

    /** Runs the code grant (the sign-in) and keeps the authorizer's state, as the app does after signing in. */
    public String signIn() throws Exception {
        // While there are no tokens yet, asking for a header is what makes the authorizer run the
        // grant.
        String header = header(authorizer);
        // The state is saved only after a header was obtained, so a failed grant throws first and
        // leaves persisted as it was.
        saveAuthPersistence();
        return header;
    }

    /** The Authorization header that the authorizer's token agent gives, as the app's requests ask for it. */
    public static String header(IHttpAuthorizer authorizer) throws Exception {
        // One-element arrays let the anonymous consumer hand its result back. The latch's
        // countDown and await make those writes visible to the waiting thread.
        final String[] header = new String[1];
        final Exception[] failure = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        authorizer.requestTokenAgent(new IHttpTokenConsumer() {
            @Override
            public void acceptTokenAgent(IHttpTokenAgent tokenAgent) {
                try {
                    header[0] = tokenAgent.getAuthorizationHeaderValue("GET", "https://dalvalix.com/");
                } catch (Exception e) {
                    failure[0] = e;
                }
                done.countDown();
            }

            @Override
            public void authorizationFailed(Exception reason) {
                failure[0] = reason;
                done.countDown();
            }
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the authorizer gave no token agent in time");
        }
        if (failure[0] != null) {
            // Rethrows whichever failure arrived, from getAuthorizationHeaderValue or from
            // authorizationFailed, such as an AuthorizationFailureException when a refresh is
            // refused.
            throw failure[0];
        }
        return header[0];
    }

    /** The user in the sign-in page: opens the grant URI, submits the form, and the page redirects. */
    private final IOAuthCodeGrantSource browser = new IOAuthCodeGrantSource() {
        @Override
        public void requestAuthorizationCode(String fullGrantUri, IOAuthCodeGrantConsumer consumer) {
            try {
                String location = submitSignInPage(fullGrantUri, email, password);
                // A location that the consumer does not take as the redirect is reported as a
                // failure, so every request ends in a call on the consumer.
                if (!consumer.inspectNavigation(location)) {
                    consumer.grantAcquisitionFailure(new Exception("unexpected redirect " + location));
                }
            } catch (Exception e) {
                consumer.grantAcquisitionFailure(e);
            }
        }
    };

    /**
     * What a user does in the sign-in web page that the app shows for the grant URI: opens it, fills in e-mail and
     * password, submits. Returns the URL the page then redirects to (the one to pass to inspectNavigation /
     * IAuthApi.inspectRedirectUrl).
     */
    public static String submitSignInPage(String fullGrantUri, String email, String password) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(fullGrantUri).openConnection();
        String page = read(get.getInputStream());
        StringBuilder form = new StringBuilder();
        // The pattern needs type, name and value in this order and a self-closing tag, so hidden
        // fields written any other way are not sent.
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"/>").matcher(page);
        while (hidden.find()) {
            // Each field is unescaped from HTML, URL-encoded and followed by '&', so the e-mail
            // and password pairs come directly after.
            form.append(enc(unescape(hidden.group(1)))).append('=').append(enc(unescape(hidden.group(2)))).append('&');
        }
        form.append("emailAddress=").append(enc(email)).append("&password=").append(enc(password));
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(page);
        if (!action.find()) {
            throw new IllegalStateException("no sign-in form in " + page);
        }
        URL target = new URL(new URL(fullGrantUri), unescape(action.group(1)));
        HttpURLConnection post = (HttpURLConnection) target.openConnection();
        // Redirects are not followed, so the 302 itself and its Location header can be read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = post.getResponseCode();
        String location = post.getHeaderField("Location");
        // Any other status, or a 302 without a Location header, fails the grant with the status in
        // the message.
        if (status != 302 || location == null) {
            throw new Exception("sign-in page answered " + status);
        }
        return location;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;quot;" yields the text "&quot;" and not a double quote.
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
    }

    public IHttpAuthorizer authorizer() {
        return authorizer;
    }

    @Override
    public boolean isAuthorized() {
        // True from a save of non-null state until it is cleared. The tokens are not checked with
        // the server.
        return persisted != null;
    }

    @Override
    public IHttpAuthorizer getAuthorizer() {
        return authorizer;
    }

    @Override
    public void onGrantAcquisitionFailure(String requestUri) {
        clearAuthPersistence();
    }

    @Override
    public void clearAuthPersistence() {
        persisted = null;
    }

    @Override
    public void saveAuthPersistence() {
        // getPersistentState can give null, as it does after revoke, and that leaves isAuthorized
        // false.
        persisted = authorizer.getPersistentState();
    }

    /** A fresh authorizer from the persisted state, as after a restart of the app. */
    public void restore() throws Exception {
        // With nothing persisted, the new authorizer starts without tokens and runs a new grant.
        authorizer = build(persisted);
    }

    @Override
    public boolean inspectRedirectUrl(String location) {
        // Always false, because browser hands redirects to the grant consumer itself and none come
        // through here.
        return false;
    }

    @Override
    public void registerUpdateListener(IHttpAuthUpdateListener listener) {
        // Listeners go to the current authorizer only, so an authorizer built later by restore
        // does not have them.
        authorizer.registerUpdateListener(listener);
    }

    @Override
    public void unregisterUpdateListener(IHttpAuthUpdateListener listener) {
        authorizer.unregisterUpdateListener(listener);
    }
}
