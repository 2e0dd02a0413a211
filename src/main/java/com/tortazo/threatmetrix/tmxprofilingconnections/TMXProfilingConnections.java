package com.tortazo.threatmetrix.tmxprofilingconnections;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

// The SDK's default connections: plain HttpURLConnection requests, each answered through its callback.
public class TMXProfilingConnections implements TMXProfilingConnectionsInterface {
    // The host whose certificate is pinned; empty pins none.
    public static String MbTzLz = "";
    private final int timeoutMs;
    private volatile HttpURLConnection current;

    public TMXProfilingConnections(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void httpRequest(HttpMethod method, String url, Map<String, String> headers, byte[] body, TMXCallback callback) {
        TMXHttpResponseCode code = new TMXHttpResponseCode(-2);
        InputStream response = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            current = connection;
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(method.name());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == HttpMethod.POST && body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            code.setHttpResponseCode(connection.getResponseCode());
            if (code.succeeded()) {
                response = new ByteArrayInputStream(connection.getInputStream().readAllBytes());
            }
        } catch (UnknownHostException e) {
            code.setHttpResponseCode(-3);
        } catch (SocketTimeoutException e) {
            code.setHttpResponseCode(-4);
        } catch (IOException | ClassCastException | IllegalArgumentException e) {
            code.setHttpResponseCode(-1);
        } finally {
            current = null;
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            callback.onComplete(code, response);
        }
    }

    @Override
    public void resolveHostByName(String host) {
        try {
            InetAddress.getAllByName(host);
        } catch (UnknownHostException | SecurityException e) {
            // The lookup only has to reach the server's resolver; a failure is not reported.
        }
    }

    @Override
    public void cancelProfiling() {
        HttpURLConnection connection = current;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
