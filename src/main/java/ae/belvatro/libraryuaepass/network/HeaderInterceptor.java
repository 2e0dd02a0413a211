/*
 * An OkHttp interceptor that rebuilds each outgoing request with extra headers before passing it
 * down the chain. Its fields are public and set from outside, and headers must be non-null before
 * the first request because intercept iterates it.
 */
package ae.belvatro.libraryuaepass.network;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's shared headers, and the header named headerName with value auth when both are
 * set, to every request; logs each request when debug is on.
 */
public final class HeaderInterceptor implements Interceptor {
    /**
     * Static, so it switches logging for every instance at once.
     */
    public static boolean debug;
    public HashMap<String, String> headers;
    public String headerName;
    public String auth;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any value already set under that name, so a shared header
            // overrides one the call set itself.
            builder.header(header.getKey(), header.getValue());
        }
        if (headerName != null && auth != null) {
            // Applied after the shared headers, so it wins when headerName is also a key in
            // headers.
            builder.header(headerName, auth);
        }
        Request request = builder.build();
        if (debug) {
            Log.d("HeaderInterceptor", request.method() + " " + request.url());
        }
        return chain.proceed(request);
    }
}
