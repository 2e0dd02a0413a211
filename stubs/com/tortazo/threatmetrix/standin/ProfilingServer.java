// Stand-in for the profiling server: accepts the SDK's posts on 127.0.0.1 and keeps what each
// carries (gunzipped when sent gzip-encoded), so the posted attributes can be read back.
package com.tortazo.threatmetrix.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class ProfilingServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> posts = new ArrayList<>();

    public ProfilingServer() throws IOException {
        this(0);
    }

    public ProfilingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                String text = decode(body);
                synchronized (posts) {
                    posts.add(text);
                }
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    private static String decode(byte[] body) throws IOException {
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        return new String(body, StandardCharsets.UTF_8);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/fp";
    }

    public List<String> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
