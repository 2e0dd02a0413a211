package com.tortazo.threatmetrix;

import java.io.InputStream;
import java.util.Map;

// How the SDK reaches the network: HTTP requests to the profiling server and host lookups.
public interface TMXProfilingConnectionsInterface {
    enum HttpMethod {
        GET,
        POST
    }

    interface TMXCallback {
        boolean onComplete(TMXHttpResponseCode code, InputStream response);
    }

    // An HTTP status, or a negative code for a failure before one came back.
    final class TMXHttpResponseCode {
        private int httpResponseCode;

        public TMXHttpResponseCode(int code) {
            this.httpResponseCode = code;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public void setHttpResponseCode(int code) {
            this.httpResponseCode = code;
        }

        public boolean succeeded() {
            return httpResponseCode >= 200 && httpResponseCode < 300;
        }

        @Override
        public String toString() {
            return String.valueOf(httpResponseCode);
        }
    }

    void httpRequest(HttpMethod method, String url, Map<String, String> headers, byte[] body, TMXCallback callback);

    void resolveHostByName(String host);

    void cancelProfiling();
}
