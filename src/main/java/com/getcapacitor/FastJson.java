package com.getcapacitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Minimal JSON builder that writes raw bytes into a ByteArrayOutputStream.
 *
 * This is a lightweight alternative to JSONObject for simple key-value pairs.
 * Strings are written as-is, without any escaping.
 */
public class FastJson {
    /**
     * Starts at 4096 bytes and grows as needed.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
    private static final String ENCODING = "UTF-8";

    /**
     * Begin a JSON object {
     */
    public void beginObject() {
        out.write('{');
    }

    /**
     * End a JSON object }
     */
    public void endObject() {
        out.write('}');
    }

    /**
     * Add a comma separator
     */
    public void comma() {
        // No nesting or field state is tracked, so callers place every comma themselves.
        out.write(',');
    }

    /**
     * Write a quoted string key followed by a colon
     */
    public void name(String key) {
        writeString(key);
        out.write(':');
    }

    /**
     * Write a quoted string value
     */
    public void value(String val) {
        writeString(val);
    }

    /**
     * A null val throws NullPointerException. The catch exists only because write(byte[]) declares
     * IOException.
     */
    private void writeString(String val) {
        try {
            out.write('"');
            out.write(val.getBytes(StandardCharsets.UTF_8));
            out.write('"');
        } catch (IOException e) {
            // Never happens with in-memory stream
        }
    }

    /**
     * Build the final JSON string
     */
    public String build() {
        try {
            // UTF-8 is a required charset on every Java platform, so the empty-string fallback is
            // not expected to run.
            return out.toString(ENCODING);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Add a field w/o granular control; the key is written as-is, the value quoted
     */
    public void put(String key, String val) throws IOException {
        // The key gets no quotes, so callers supply them: put("\"id\"", "7") gives "id":"7".
        out.write(key.getBytes(StandardCharsets.UTF_8));
        out.write(':');
        out.write('"');
        out.write(val.getBytes(StandardCharsets.UTF_8));
        out.write('"');
    }

    /**
     * Add an array using ByteArrayOutputStream, no string concatenation.
     * Items are written as-is: [item1,item2,item3]
     */
    public void putArray(List<String> list) {
        // Items are not quoted, so ["\"a\"","\"b\""] gives ["a","b"]. An empty list gives [].
        try {
            out.write("[".getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) out.write(",".getBytes(StandardCharsets.UTF_8));
                out.write(list.get(i).getBytes(StandardCharsets.UTF_8));
            }
            out.write("]".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // In-memory IO won't throw
        }
    }

    /**
     * Add an array field using raw bytes; key and items are written as-is.
     * Produces: key:[item1,item2,item3]
     */
    public void putArray(String key, List<String> list) throws IOException {
        out.write(key.getBytes(StandardCharsets.UTF_8));
        out.write(':');
        out.write('[');
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) out.write(',');
            out.write(list.get(i).getBytes(StandardCharsets.UTF_8));
        }
        out.write(']');
    }
}
