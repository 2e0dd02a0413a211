/*
 * Robolectric tests that drive the FileDownloader plugin through a Host, while a loopback
 * MockWebServer serves a small PDF body. Each test queues the server's responses before making the
 * call, because MockWebServer answers requests in queue order. The public download is checked
 * through its MediaStore row and file bytes, and then with a 404 and an empty URL. The statement
 * download is checked for its request path, bearer header, saved bytes and 404 message. The cancel
 * test delays the body so that the download is still running when the cancel arrives.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.getcapacitor.JSObject;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderPluginTest {
    /**
     * The bytes are encoded as ASCII so the expected array matches byte for byte what the server
     * sends and what later gets read back from disk.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\n%%EOF".getBytes(StandardCharsets.US_ASCII);
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which is
     * started in startServer and shut down in stopServer.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port on loopback, and server.url(...) then builds URLs
        // with that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private MockResponse pdf() {
        // A fresh response is built on each call because an enqueued MockResponse is used up by
        // one request, and the cancel test adds a body delay to its own copy.
        return new MockResponse().setHeader("Content-Type", "application/pdf").setBody(new Buffer().write(PDF));
    }

    @Test
    public void downloadPublicPdfFilesTheServedBytesInDownloads() throws Exception {
        server.enqueue(pdf());
        Host host = new Host();
        JSObject answer = host.call("FileDownloader", "downloadPublicPdf",
                new JSONObject().put("url", server.url("/docs/terms.pdf").toString()));

        JSONObject data = answer.getJSONObject("data");
        assertEquals("Completed", data.getString("status"));
        // The returned uri is a content URI; the DATA column gives the backing file path, so the
        // test can compare the written bytes with PDF directly.
        try (Cursor row = host.activity.getContentResolver().query(Uri.parse(data.getString("uri")),
                new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            // The stored name is "document.pdf" even though the URL path ends in terms.pdf.
            assertEquals("document.pdf", row.getString(0));
            assertArrayEquals(PDF, Files.readAllBytes(Paths.get(row.getString(1))));
        }

        server.enqueue(new MockResponse().setResponseCode(404));
        JSObject missing = host.call("FileDownloader", "downloadPublicPdf",
                new JSONObject().put("url", server.url("/docs/gone.pdf").toString()));
        // A 404 from the server surfaces as an error whose code is the generic "Error".
        assertEquals("Error", missing.getJSONObject("error").getString("code"));
        // An empty string counts as a missing url and is refused with its own message.
        JSObject empty = host.call("FileDownloader", "downloadPublicPdf", new JSONObject().put("url", ""));
        assertFalse(empty.getBoolean("success"));
        assertEquals("url is required", empty.getJSONObject("error").getString("message"));
    }

    @Test
    public void downloadStatementFetchesTheFileWithTheToken() throws Exception {
        server.enqueue(pdf());
        Host host = new Host();
        JSObject answer = host.call("FileDownloader", "downloadStatement", new JSONObject()
                .put("fileId", "st-7").put("baseUrl", server.url("/statements").toString()).put("token", "t0k"));

        RecordedRequest request = server.takeRequest();
        // The path is baseUrl plus "/" plus fileId, so "/statements" and "st-7" give
        // "/statements/st-7".
        assertEquals("/statements/st-7", request.getPath());
        assertEquals("Bearer t0k", request.getHeader("Authorization"));
        assertArrayEquals(PDF, Files.readAllBytes(Paths.get(answer.getJSONObject("data").getString("path"))));

        server.enqueue(new MockResponse().setResponseCode(404));
        JSObject missing = host.call("FileDownloader", "downloadStatement", new JSONObject()
                .put("fileId", "st-8").put("baseUrl", server.url("/statements").toString()).put("token", "t0k"));
        // The 404 message carries the raw response code check as text.
        assertEquals("Response.code() == 404", missing.getJSONObject("error").getString("message"));
    }

    @Test
    public void cancelStatementsTellsTheRunningStatementDownloadAndAnswers() throws Exception {
        // The two-second body delay keeps the download in flight long enough for the cancel call
        // to reach it.
        server.enqueue(pdf().setBodyDelay(2, TimeUnit.SECONDS));
        Host host = new Host();
        // send returns the callback id at once instead of waiting, so the cancel can be issued
        // while this call is still open.
        String download = host.send("FileDownloader", "downloadStatement", new JSONObject()
                .put("fileId", "st-9").put("baseUrl", server.url("/statements").toString()).put("token", "t0k"));
        // This blocks until the server has received the download request, so the cancel can't
        // arrive before the download has started.
        server.takeRequest();
        String cancel = host.send("FileDownloader", "cancelStatements", new JSONObject().put("fileId", "st-9"));

        // The flags are combined with |= so that either response can arrive in any order among
        // everything await returns.
        boolean cancelled = false, answered = false;
        for (JSObject response : host.await(cancel, 5000)) {
            if (download.equals(response.getString("callbackId"))) {
                // optString is used because the download's other responses may carry data without
                // a status.
                cancelled |= "CANCELLED".equals(response.getJSONObject("data").optString("status"));
            }
            answered |= cancel.equals(response.getString("callbackId")) && response.getBoolean("success");
        }
        assertTrue(cancelled);
        assertTrue(answered);
    }
}
