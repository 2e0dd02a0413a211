// Stand-in for net.openid.appauth.AuthorizationServiceConfiguration (AppAuth): the provider's
// endpoints, read from its OpenID discovery document.
package net.openid.appauth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import net.openid.appauth.connectivity.ConnectionBuilder;

import org.json.JSONObject;

public class AuthorizationServiceConfiguration {
    public final Uri authorizationEndpoint;
    public final Uri tokenEndpoint;

    public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
    }

    public interface RetrieveConfigurationCallback {
        void onFetchConfigurationCompleted(AuthorizationServiceConfiguration serviceConfiguration, AuthorizationException ex);
    }

    /** Fetches the document off the main thread and answers on the main thread. */
    public static void fetchFromUrl(Uri openIdConnectDiscoveryUri, RetrieveConfigurationCallback callback, ConnectionBuilder connectionBuilder) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = connectionBuilder.openConnection(openIdConnectDiscoveryUri);
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("Discovery document: HTTP " + connection.getResponseCode());
                }
                JSONObject document;
                try (InputStream in = connection.getInputStream()) {
                    document = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // Only these two endpoints are kept, unlike AppAuth, which parses and checks the
                // whole discovery document and keeps it with its other endpoints.
                AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                        Uri.parse(document.getString("authorization_endpoint")), Uri.parse(document.getString("token_endpoint")));
                main.post(() -> callback.onFetchConfigurationCompleted(config, null));
            } catch (Exception e) {
                AuthorizationException ex = new AuthorizationException("Network error: " + e.getMessage(), e);
                main.post(() -> callback.onFetchConfigurationCompleted(null, ex));
            }
        }, "AppAuthDiscovery").start();
    }
}
