/*
 * Holds one HTTP response: the request, protocol, status line, TLS handshake, headers, body,
 * linked network, cache and prior responses, send and receive times, and the exchange. All fields
 * except cacheControl are final. newBuilder loads them into a ResponseBuilder so a changed copy
 * can be built, getCacheControl parses the headers on first use and keeps the result, and close
 * passes through to the body.
 */
package unnamed;

import java.io.Closeable;

public final class HttpResponse implements Closeable {
    public final Request request;
    public final Protocol protocol;
    public final String message;
    public final int code;
    public final Handshake handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final HttpResponse networkResponse;
    public final HttpResponse cacheResponse;
    public final HttpResponse priorResponse;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    public final Exchange exchange;

    public CacheControl cacheControl;

    public HttpResponse(
            Request requestCard,
            Protocol protocol,
            String message,
            int code,
            Handshake handshake,
            Headers headers,
            ResponseBody body,
            HttpResponse networkResponse,
            HttpResponse cacheResponse,
            HttpResponse priorResponse,
            long sentRequestAtMillis,
            long receivedResponseAtMillis,
            Exchange exchange
    ) {
        // Only request, protocol and message are null-checked. Handshake, headers, body, the
        // linked responses and exchange may be null.
        requestCard.getClass();
        protocol.getClass();
        message.getClass();

        this.request = requestCard;
        this.protocol = protocol;
        this.message = message;
        this.code = code;
        this.handshake = handshake;
        this.headers = headers;
        this.body = body;
        this.networkResponse = networkResponse;
        this.cacheResponse = cacheResponse;
        this.priorResponse = priorResponse;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
        this.exchange = exchange;
    }

    public final ResponseBuilder newBuilder() {
        ResponseBuilder h = new ResponseBuilder(0);
        h.request = request;
        h.protocol = protocol;
        h.code = code;
        h.message = message;
        h.handshake = handshake;
        // Headers enter the builder through headers.newBuilder(), while the body and linked
        // responses are passed as the same references.
        h.headers = headers.newBuilder();
        h.body = body;
        h.networkResponse = networkResponse;
        h.cacheResponse = cacheResponse;
        h.priorResponse = priorResponse;
        h.sentRequestAtMillis = sentRequestAtMillis;
        h.receivedResponseAtMillis = receivedResponseAtMillis;
        h.exchange = exchange;
        return h;
    }

    public final boolean isSuccessful() {
        // Only 2xx counts: 204 gives true, and 199 or 304 give false.
        return 200 <= code && code < 300;
    }

    public static String header(HttpResponse response, String name) {
        response.getClass();
        // The value comes straight from headers.get, so a missing header returns null.
        String value = response.headers.get(name);
        return (value == null) ? null : value;
    }

    public final CacheControl getCacheControl() {
        CacheControl cacheControl = this.cacheControl;
        if (cacheControl == null) {
            CacheControl defaultControl = CacheControl.DEFAULT;
            // Parsed only on the first call, then kept in cacheControl so later calls return the
            // same object.
            cacheControl = CacheControlParser.parse(headers);
            this.cacheControl = cacheControl;
        }
        return cacheControl;
    }

    /**
     * Returns a string with the protocol, status code, message, and request URL. It does not include
     * headers or the response body.
     */
    @Override
    public final String toString() {
        return "Response{"
                + "protocol=" + protocol
                + ", code=" + code
                + ", message=" + message
                + ", url=" + request.url
                + '}';
    }

    @Override public final void close() {
        ResponseBody responseBody = body;
        if (responseBody != null) {
            responseBody.close();
        } else {
            // A response without a body is not closed. Checks.fail is called with this message
            // instead.
            Checks.fail("response is not eligible for a body and must not be closed");
        }
    }
}
