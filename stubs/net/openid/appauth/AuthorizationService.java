// Stand-in for net.openid.appauth.AuthorizationService (AppAuth): opens the provider's sign-in page
// in the browser (through AuthorizationManagementActivity) and exchanges the returned code at the
// token endpoint.
package net.openid.appauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.json.JSONObject;

public class AuthorizationService {
    private static final Map<String, AuthorizationRequest> pending = new ConcurrentHashMap<>();

    private final Context context;

    public AuthorizationService(Context context, AppAuthConfiguration configuration) {
        // The configuration is ignored here, so any connection builder it holds is never used,
        // unlike AppAuth, which opens its requests through it.
        this.context = context;
    }

    public interface TokenResponseCallback {
        void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex);
    }

    static AuthorizationRequest takePending(String state) {
        return state == null ? null : pending.remove(state);
    }

    /** Starts the sign-in in the browser, through AuthorizationManagementActivity; its result's data is the redirect URI. */
    public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
        pending.put(request.state, request);
        return AuthorizationManagementActivity.createStartForResultIntent(context, new Intent(Intent.ACTION_VIEW, request.toUri()));
    }

    public void performTokenRequest(TokenRequest request, ClientAuthentication clientAuthentication, TokenResponseCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Uri.Builder form = new Uri.Builder();
                for (Map.Entry<String, String> param : request.getRequestParameters().entrySet()) form.appendQueryParameter(param.getKey(), param.getValue());
                for (Map.Entry<String, String> param : clientAuthentication.getRequestParameters(request.clientId).entrySet()) form.appendQueryParameter(param.getKey(), param.getValue());
                HttpURLConnection connection = DefaultConnectionBuilder.INSTANCE.openConnection(request.configuration.tokenEndpoint);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Any status but 200 fails here with the status code alone, where AppAuth reads
                // the provider's error response into its exception.
                if (code != 200) throw new IllegalStateException("Token endpoint: HTTP " + code);
                JSONObject json;
                try (InputStream in = connection.getInputStream()) {
                    json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                TokenResponse response = new TokenResponse(json.optString("access_token", null), json.optString("id_token", null));
                main.post(() -> callback.onTokenRequestCompleted(response, null));
            } catch (Exception e) {
                AuthorizationException ex = new AuthorizationException("Token request failed: " + e.getMessage(), e);
                main.post(() -> callback.onTokenRequestCompleted(null, ex));
            }
        }, "AppAuthToken").start();
    }
}
