/*
 * Static helpers that read an asset or an input stream fully into a UTF-8 string through a 16 KB
 * buffer, and join strings through a byte stream. readFileFromAssetsSafe wraps readFileFromAssets,
 * and like readAssetStream and fastJoin it returns an empty string instead of throwing.
 */
package com.getcapacitor;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * FastUtils - Lightweight, zero-dependency utility methods
 */
public class FastUtils {
    /**
     * Serves as both the read chunk size and the output stream's starting capacity; larger content
     * just grows the stream.
     */
    private static final int DEFAULT_BUFFER_SIZE = 16384;
    private static final String ENCODING = "UTF-8";

    private FastUtils() {
        // Utility class, no instantiation
    }

    /**
     * Fast asset file reading using ByteArrayOutputStream buffering
     */
    static String readFileFromAssets(AssetManager assetManager, String file) throws IOException {
        // try-with-resources closes the asset stream whether reading succeeds or throws.
        try (InputStream is = assetManager.open(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int n;
            while (-1 != (n = is.read(buffer))) {
                os.write(buffer, 0, n);
            }
            return os.toString(ENCODING);
        }
    }

    /**
     * Fast asset file reading with error handling
     */
    static String readFileFromAssetsSafe(AssetManager assetManager, String file) {
        // A missing or unreadable asset gives an empty string, which callers cannot tell apart
        // from an empty file.
        try {
            return readFileFromAssets(assetManager, file);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Fast InputStream reading; returns an empty string on failure
     */
    static String readAssetStream(InputStream is) {
        // The stream is read to its end but not closed here, so the caller keeps ownership of it.
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int n;
            while (-1 != (n = is.read(buffer))) {
                os.write(buffer, 0, n);
            }
            return os.toString(ENCODING);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes each item followed by the delimiter, then appends the suffix parts
     */
    static String fastJoin(List<String> items, String delim, String... suffix) {
        byte[] delimBytes = delim.getBytes(StandardCharsets.UTF_8);

        ByteArrayOutputStream os = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
        try {
            // Each item is followed by the delimiter, the last one included: items [a, b], delim
            // ",", suffix "]" give "a,b,]"; with no items only the suffix is written.
            for (String it : items) {
                os.write(it.getBytes(StandardCharsets.UTF_8));
                os.write(delimBytes);
            }
            for (String it : suffix) {
                os.write(it.getBytes(StandardCharsets.UTF_8));
            }
            return os.toString(ENCODING);
        } catch (IOException e) {
            return "";
        }
    }
}
