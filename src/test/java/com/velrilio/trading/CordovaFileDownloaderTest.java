/*
 * Exercises CordovaFileDownloader's three flows: download to the cache and share, share base64
 * content, and download into a media collection and share through a content URI. Downloads come
 * from a loopback MockWebServer that serves a small PDF byte array, and each test compares the
 * bytes on disk with it. Options are wrapped in the {"args": [...]} form by
 * CordovaPluginsTest.args.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Base64;

import com.getcapacitor.JSObject;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CordovaFileDownloaderTest {
    /**
     * A short PDF header and trailer; the tests compare files with it byte for byte.
     */
    private static final byte[] PDF = "%PDF-1.4\n%%EOF".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void downloadStatementSavesTheServedFileThenSharesIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // try/finally shuts the server down even when an assertion fails.
        try {
            server.enqueue(new MockResponse().setBody(new okio.Buffer().write(PDF)));
            Host host = new Host();
            // The headers object is sent with the download request, which takeRequest checks
            // below.
            JSONObject options = new JSONObject().put("url", server.url("/statements/7").toString()).put("id", "s7")
                    .put("displayFileName", "Statement July").put("uniqueFileName", "statement-7")
                    .put("headers", new JSONObject().put("Authorization", "Bearer t0k"));
            JSObject answer = host.call("CordovaFileDownloader", "downloadStatement", CordovaPluginsTest.args(options));

            assertEquals("success", answer.getJSONObject("data").getString("state"));
            assertEquals("Bearer t0k", server.takeRequest().getHeader("Authorization"));
            // The file lands at statements/<uniqueFileName>.pdf under the cache: "statement-7"
            // becomes statements/statement-7.pdf.
            File saved = new File(host.activity.getCacheDir(), "statements/statement-7.pdf");
            assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));

            // Sharing finds the file by the same uniqueFileName, so it must follow the download.
            JSONObject share = new JSONObject().put("uniqueFileName", "statement-7").put("displayFileName", "Statement July");
            assertTrue(host.call("CordovaFileDownloader", "shareStatementFile", CordovaPluginsTest.args(share)).getBoolean("success"));
            assertEquals(Intent.ACTION_SEND, shadowOf(host.activity).getNextStartedActivity().getAction());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void shareBase64DataSharesTheDecodedBytesAndRejectsBadInput() throws Exception {
        Host host = new Host();
        // The name already ends in .pdf and is used as given: the file appears as
        // share/receipt.pdf in the external cache.
        JSONObject params = new JSONObject().put("uniqueFileName", "receipt.pdf").put("content", Base64.encodeToString(PDF, 0));
        assertTrue(host.call("CordovaFileDownloader", "shareBase64Data", CordovaPluginsTest.args(params)).getBoolean("success"));
        Intent shared = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertArrayEquals(PDF, Files.readAllBytes(new File(host.activity.getExternalCacheDir(), "share/receipt.pdf").toPath()));

        // Without uniqueFileName, the JSONException text becomes the error message as it stands.
        JSObject bad = host.call("CordovaFileDownloader", "shareBase64Data", CordovaPluginsTest.args(new JSONObject().put("content", "AA==")));
        assertEquals("org.json.JSONException: No value for uniqueFileName", bad.getJSONObject("error").getString("message"));
    }

    @Test
    public void downloadAndShareFileSavesToDownloadsThenSharesIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            server.enqueue(new MockResponse().setBody(new okio.Buffer().write(PDF)));
            Host host = new Host();
            JSONObject options = new JSONObject().put("url", server.url("/files/d1").toString()).put("id", "d1").put("uniqueFileName", "report.pdf");
            JSObject answer = host.call("CordovaFileDownloader", "downloadAndShareFile", CordovaPluginsTest.args(options));
            assertEquals("success", answer.getJSONObject("data").getString("state"));

            // This share is started from the application, not the activity, so it is read from the
            // application's shadow.
            Intent shared = shadowOf(host.activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, shared.getAction());
            // The EXTRA_STREAM content URI is queried for its display name and its DATA path, and
            // the path gives the file whose bytes are compared.
            try (Cursor row = host.activity.getContentResolver().query(shared.getParcelableExtra(Intent.EXTRA_STREAM),
                    new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, null)) {
                row.moveToFirst();
                assertEquals("report.pdf", row.getString(0));
                assertArrayEquals(PDF, Files.readAllBytes(new File(row.getString(1)).toPath()));
            }
        } finally {
            server.shutdown();
        }
    }
}
