/*
 * Runs an OpenID Connect sign-in through the AppAuth library for a Cordova web app and returns the
 * ID token to JavaScript. authenticateUser first checks that only this app receives the redirect
 * and that the system keeps activities, then fetches the discovery document.
 * handleConfigurationRetrievalResult opens the authorization screen, onActivityResult passes its
 * result to performTokenRequest, and handleTokenResponse reports the idToken. The state field
 * steps through State in that order, and checkStateAndSet rejects an out-of-order step.
 * callbackLogin holds the single JavaScript caller waiting for the login in progress; sendError
 * and sendKnownError answer it, then clear it and reset the state to IDLE.
 */
package com.velrilio.openid.appauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.NoClientAuthentication;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONObject;

public class AppAuthPlugin extends CordovaPlugin {

    private static final String TAG = "AppAuthPlugin";
    /**
     * These are names of string resources looked up at runtime in the host app's package, not the
     * values themselves.
     */
    private static final String AUTH_DISCOVERY_URL = "appauth_plugin_discovery_url";
    private static final String AUTH_CLIENT_ID = "appauth_plugin_client_id";
    private static final String AUTH_REDIRECT_SCHEME = "appauth_plugin_redirect_scheme";
    private static final String REDIRECT_PATH = "oauth2redirect";
    /**
     * Fully qualified class name that must be the sole handler of the redirect URI for
     * isSingleRedirectScheme to pass.
     */
    private static final String REDIRECT_URI_RECEIVER_ACTIVITY = "net.openid.appauth.RedirectUriReceiverActivity";

    /**
     * Request code that lets onActivityResult pick out the result of the authorization screen.
     */
    private static final int CODE_AUTHENTICATE_USER = 12321;

    private static final String AUTHENTICATE_USER = "authenticateUser";

    /**
     * Set in pluginInitialize and cleared in onDestroy; executeGlobalJavascript checks it so no
     * script is posted after the plugin is destroyed.
     */
    private final AtomicReference<AppAuthPlugin> instance = new AtomicReference<>();
    private final AtomicReference<State> state = new AtomicReference<>(State.IDLE);
    /**
     * Only one caller can wait at a time; each response path takes it with getAndSet(null) so the
     * caller is answered no more than once.
     */
    private final AtomicReference<CallbackContext> callbackLogin = new AtomicReference<>(null);

    @Override
    protected void pluginInitialize() {
        Log.d(TAG, "==> initialize");
        instance.set(this);
    }

    @Override
    public void onDestroy() {
        instance.set(null);
        super.onDestroy();
    }

    @Override
    public void onReset() {
        super.onReset();
        // Only the waiting caller is dropped; state keeps its value, which the next
        // authenticateUser call meets in checkStateAndSet.
        callbackLogin.set(null);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
        Log.d(TAG, " execute.action = "+action);

        // Any other action still returns true but does nothing.
        if (action.equals(AUTHENTICATE_USER)) {
            authenticateUser(callbackContext);
        }
        return true;
    }

    private String getAuthDiscoveryUrl() throws Exception {
        Context appContext = cordova.getContext();
        // getIdentifier returns 0 when no string resource has that name, which becomes the
        // exception below.
        int authDiscoveryUrl = appContext.getResources().getIdentifier(AUTH_DISCOVERY_URL, "string", appContext.getPackageName());
        if (authDiscoveryUrl == 0) {
            throw new Exception("Discovery URL not found");
        }
        return appContext.getResources().getString(authDiscoveryUrl);
    }

    private GoogleAuthConfig getGoogleConfig() throws Exception {
        Context appContext = cordova.getContext();

        int authClientId = appContext.getResources().getIdentifier(AUTH_CLIENT_ID, "string", appContext.getPackageName());
        if (authClientId == 0) {
            throw new Exception("ClientID not found");
        }
        String clientId = appContext.getResources().getString(authClientId);

        int authRedirectScheme = appContext.getResources().getIdentifier(AUTH_REDIRECT_SCHEME, "string", appContext.getPackageName());
        if (authRedirectScheme == 0) {
            throw new Exception("Redirect Scheme not found");
        }
        String redirectScheme = appContext.getResources().getString(authRedirectScheme);

        return new GoogleAuthConfig(clientId, redirectScheme);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results for other request codes are ignored here.
        if (requestCode == CODE_AUTHENTICATE_USER) {
            if (resultCode == Activity.RESULT_OK) {
                if(intent != null) {
                    performTokenRequest(intent);
                } else {
                    sendError(callbackLogin.getAndSet(null), "onActivityResult Intent is null", null);
                }
            } else {
                // Any result other than OK means the authorization screen was closed
                sendKnownError(callbackLogin.getAndSet(null), Errors.ERROR_USER_CANCELED);
            }
        }
    }

    private void authenticateUser(CallbackContext callbackContext) {
        // If another app could also open the redirect URI, it could receive the authorization
        // response, so the login is refused.
        if (!isSingleRedirectScheme()) {
            sendKnownError(callbackContext, Errors.ERROR_FOUND_SCHEME_INTERCEPTOR);
            return;
        }

        // Refuses to start when the system setting that destroys activities once the user leaves
        // them is on.
        if (isAlwaysFinishActivities()) {
            sendKnownError(callbackContext, Errors.ERROR_FINISH_ACTIVITIES_ENABLED);
            return;
        }

        try {
            // A login whose caller still waits is left untouched; only this caller gets the error.
            if (callbackLogin.get() != null) {
                callbackContext.error("authenticateUser E = " + new Exception("Wrong state! expected = " + State.IDLE + " actual = " + state.get()));
                return;
            }
            // Throws if a login that lost its caller (a reset) is still recorded; the catch below
            // then reports the error and resets the state to IDLE.
            checkStateAndSet(State.IDLE, State.LOAD_CONFIGURATION);
            // The caller is stored before the asynchronous fetch so the later callbacks can find
            // and answer it.
            callbackLogin.set(callbackContext);

            // fetchFromUrl loads the discovery document in the background and then calls
            // handleConfigurationRetrievalResult with either a configuration or an exception. A
            // missing discovery URL resource throws here instead, after the state has already
            // moved, and the catch resets it.
            AuthorizationServiceConfiguration.fetchFromUrl(
                    Uri.parse(getAuthDiscoveryUrl()),
                    this::handleConfigurationRetrievalResult,
                    DefaultConnectionBuilder.INSTANCE
            );
        } catch (Exception e) {
            sendError(callbackContext, "authenticateUser", e);
        }
    }

    private boolean isSingleRedirectScheme() {
        Context appContext = cordova.getContext();
        PackageManager packageManager = appContext.getPackageManager();
        int redirectScheme = appContext.getResources().getIdentifier(AUTH_REDIRECT_SCHEME, "string", appContext.getPackageName());
        // With no package manager or no scheme resource the check passes; a missing scheme then
        // fails later in getGoogleConfig.
        if (packageManager == null || redirectScheme <= 0) {
            return true;
        }

        // For a scheme value of myapp this builds the URI myapp:/oauth2redirect, the same redirect
        // URI used in the authorization request.
        Uri uri = Uri.parse(appContext.getResources().getString(redirectScheme) + ":/" + REDIRECT_PATH);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);

        // Flags of 0 list every activity that declares it can VIEW this URI.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        // No handler found counts as passing.
        if (resolveInfo.isEmpty()) {
            return true;
        }

        if (resolveInfo.size() > 1) {
            return false;
        }

        // The only handler of the redirect must be our own RedirectUriReceiverActivity
        for (ResolveInfo info : resolveInfo) {
            ActivityInfo activityInfo = info.activityInfo;

            if (!REDIRECT_URI_RECEIVER_ACTIVITY.equals(activityInfo.name)) {
                return false;
            }
            if (!appContext.getPackageName().equals(activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }

    private void handleConfigurationRetrievalResult(
            AuthorizationServiceConfiguration config,
            AuthorizationException ex
    ) {
        // A null configuration means the fetch failed, and ex describes why.
        if (config == null) {
            Log.i(TAG, "Failed to retrieve discovery document", ex);
            sendError(callbackLogin.getAndSet(null), "handleConfigurationRetrievalResult", ex);
            return;
        }
        try {
            checkStateAndSet(State.LOAD_CONFIGURATION, State.AUTHORIZATION_REQUEST);
            GoogleAuthConfig authConfig = getGoogleConfig();

            // The authorization service is built with the library's default configuration.
            AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder().build();
            AuthorizationService authService = new AuthorizationService(cordova.getContext(), appAuthConfig);

            AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                    config,
                    authConfig.clientId,
                    ResponseTypeValues.CODE,
                    Uri.parse(authConfig.redirectScheme + ":/" + REDIRECT_PATH)
            );

            // Each request gets a fresh random UUID as its nonce, and the only scope set is email.
            AuthorizationRequest request = builder.setNonce(UUID.randomUUID().toString()).setScopes("email").build();

            Intent intent = authService.getAuthorizationRequestIntent(request);
            // The browser result returns through onActivityResult with CODE_AUTHENTICATE_USER.
            cordova.startActivityForResult(this, intent, CODE_AUTHENTICATE_USER);
        } catch (Exception e) {
            sendError(callbackLogin.getAndSet(null), "AuthorizationRequest", e);
        }
    }

    private void performTokenRequest(@NonNull Intent intent) {
        try {
            checkStateAndSet(State.AUTHORIZATION_REQUEST, State.TOKEN_REQUEST);

            // fromIntent gives null when the intent holds no authorization response;
            // requireNonNull turns that into an exception that the catch reports.
            AuthorizationResponse resp = Objects.requireNonNull(AuthorizationResponse.fromIntent(intent));

            AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder().build();
            AuthorizationService authService = new AuthorizationService(cordova.getContext(), appAuthConfig);
            // The two map entries are sent as additional parameters of the code-for-token exchange
            // request.
            TokenRequest tokenRequest = resp.createTokenExchangeRequest(
                    Map.of(
                            "VALIDATION_SKIP_EXPIRATION", "true",
                            "VALIDATION_SKIP_ISSUED_TIME", "true"
                    )
            );
            // No client secret is sent; the library calls handleTokenResponse with either a
            // response or an exception.
            authService.performTokenRequest(tokenRequest, NoClientAuthentication.INSTANCE, this::handleTokenResponse);
        } catch (Exception e) {
            sendError(callbackLogin.getAndSet(null), "performTokenRequest", e);
        }
    }

    private void handleTokenResponse(@Nullable TokenResponse response, AuthorizationException e) {
        // A null response means the exchange failed, and e carries the cause.
        if (response == null) {
            sendError(callbackLogin.getAndSet(null), "handleTokenResponse", e);
            return;
        }

        try {
            checkStateAndSet(State.TOKEN_REQUEST, State.TOKEN_ACQUIRED);

            String idToken = response.idToken;

            JSONObject result = new JSONObject();
            result.put("idToken", idToken);

            // Only a caller that is still waiting receives the token; success then clears it and
            // returns to IDLE so a new login can start.
            CallbackContext callback = callbackLogin.get();
            if (callback != null) {
                callback.success(result);

                callbackLogin.set(null);
                state.set(State.IDLE);
            }
        } catch (Exception ex) {
            sendError(callbackLogin.getAndSet(null), "PackToken", ex);
        }
    }

    /**
     * Example: expected IDLE while the state is TOKEN_REQUEST throws "Wrong state! expected = IDLE
     * actual = TOKEN_REQUEST" and leaves the state unchanged.
     */
    private void checkStateAndSet(State expectedState, State targetState) throws Exception {
        State actualState = state.get();
        if (state.get() != expectedState) {
            throw new Exception("Wrong state! expected = " + expectedState + " actual = " + actualState);
        }
        state.set(targetState);
    }

    /**
     * The caller receives only the enum name, such as ERROR_USER_CANCELED; with no caller, the
     * message goes to the web view's console instead.
     */
    private void sendKnownError(CallbackContext callback, Errors error) {
        final String message = "Error = " + error;
        Log.e(TAG, message);

        if (callback != null) {
            callback.error(error.name());
        } else {
            logErrorToWebView(message);
        }
        callbackLogin.set(null);
        state.set(State.IDLE);
    }

    /**
     * The message is the prefix, " E = ", and the exception's string form. For example, a
     * NullPointerException with no message under the prefix performTokenRequest gives
     * "performTokenRequest E = java.lang.NullPointerException", and a null exception prints as
     * null.
     */
    private void sendError(CallbackContext callback, @NonNull String prefix, Exception e) {
        final String message = prefix + " E = " + e;
        Log.e(TAG, message);

        if (callback != null) {
            callback.error(message);
        } else {
            logErrorToWebView(message);
        }
        callbackLogin.set(null);
        state.set(State.IDLE);
    }

    private void logErrorToWebView(@NonNull String error) {
        // Produces a script such as console.error("AppAuthPlugin[native]: Error =
        // ERROR_USER_CANCELED").
        String jsString = "console.error(\"AppAuthPlugin[native]: "
                + escapeDoubleQuotes(error) + "\")";
        executeGlobalJavascript(jsString);
    }

    private void executeGlobalJavascript(final String jsString) {
        // The script runs on the UI thread, since the web view must be driven from that thread.
        if (instance.get() != null) {
            cordova.getActivity().runOnUiThread(
                    () -> webView.loadUrl("javascript:" + jsString)
            );
        }
    }

    /**
     * Example: the text say "hi" becomes say \"hi\".
     */
    private static @NonNull String escapeDoubleQuotes(@NonNull String text) {
        // Escapes backslashes, line breaks and both literal and percent-encoded quotes so the
        // message cannot close the console.error string inside the javascript: URL.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r").replace("%22", "\\%22");
    }

    private boolean isAlwaysFinishActivities() {
        try {
            // A missing setting reads as the default 0, only the value 1 counts as on, and any
            // exception while reading it is treated as off.
            int setting = Settings.Global.getInt(cordova.getContext().getContentResolver(),
                    Settings.Global.ALWAYS_FINISH_ACTIVITIES,
                    0);
            return setting == 1;
        } catch (Exception e) { /* Ignore... */ }
        return false;
    }

    /**
     * Steps of a login in the order checkStateAndSet enforces; TOKEN_ACQUIRED lasts only until a
     * waiting caller is answered and the state goes back to IDLE.
     */
    private enum State {
        IDLE,
        LOAD_CONFIGURATION,
        AUTHORIZATION_REQUEST,
        TOKEN_REQUEST,
        TOKEN_ACQUIRED,
    }

    /**
     * The constant names themselves are the error strings JavaScript receives.
     */
    private enum Errors {
        ERROR_USER_CANCELED, // authorization screen closed without success.
        ERROR_FOUND_SCHEME_INTERCEPTOR, // another handler can receive the redirect.
        ERROR_FINISH_ACTIVITIES_ENABLED, // don't keep activities feature is enabled.
    }

    /**
     * Carries the client ID and redirect scheme that getGoogleConfig reads from string resources
     * into the authorization request.
     */
    private static final class GoogleAuthConfig {
        private final String clientId;
        private final String redirectScheme;

        public GoogleAuthConfig(String clientId, String redirectScheme) {
            this.clientId = clientId;
            this.redirectScheme = redirectScheme;
        }
    }
}
