// Stand-in for net.openid.appauth.connectivity.DefaultConnectionBuilder (AppAuth). When the system
// property "appauth.server" is set (e.g. http://127.0.0.1:8080/), every request goes to that
// server instead, keeping its path and query: the setting that points sign-in at a stand-in server.
package net.openid.appauth.connectivity;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultConnectionBuilder implements ConnectionBuilder {
    public static final DefaultConnectionBuilder INSTANCE = new DefaultConnectionBuilder();

    private DefaultConnectionBuilder() {
    }

    public static Uri route(Uri uri) {
        String server = System.getProperty("appauth.server");
        if (server == null || server.isEmpty()) return uri;
        Uri base = Uri.parse(server);
        return uri.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build();
    }

    @Override
    public HttpURLConnection openConnection(Uri uri) throws IOException {
        // Any scheme is opened here, unlike AppAuth's builder, which accepts only https.
        HttpURLConnection connection = (HttpURLConnection) new URL(route(uri).toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}
