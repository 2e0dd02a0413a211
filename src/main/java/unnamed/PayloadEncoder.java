/*
 * Builds compact text payloads from strings and maps. encodeCompressed takes a string, adds a
 * fixed byte prefix, compresses it with raw deflate, passes the bytes to e52.b and adds the prefix
 * again as text to that result. encodeMap writes the map's size and then each key and value into
 * one Formatter through writeLengthPrefixed, which writes a string's UTF-8 byte length before the
 * string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Formatter;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;

public abstract class PayloadEncoder {
    public static final byte[] prefix = "0740".getBytes(StandardCharsets.UTF_8);

    public static String encodeCompressed(String str) {
        try {
            String encodeToBase64String;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(prefix);
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            byteArrayOutputStream.write(bytes);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The buffer is the input length plus 5 bytes for each started 16384-byte chunk plus
            // 6; for 10 input bytes that is 10 + 5 + 6 = 21. Only one deflate call is made, so
            // only what fits in this buffer is kept.
            byte[] bArr = new byte[byteArray.length + ((byteArray.length / 16384) + 1) * 5 + 6];
            // Level -1 is the default compression level, and true selects raw deflate without a
            // zlib header or checksum; strategy 0 is the default strategy.
            Deflater deflater = new Deflater(-1, true);
            deflater.setStrategy(0);
            deflater.setInput(byteArray);
            deflater.finish();
            deflater.deflate(bArr);
            int totalOut = deflater.getTotalOut();
            // end releases the native compressor, which is why totalOut is read before it.
            deflater.end();
            byte[] bArr2 = new byte[totalOut];
            System.arraycopy(bArr, 0, bArr2, 0, totalOut);
            encodeToBase64String = e52.b(bArr2);
            return "0740".concat(encodeToBase64String);
        } catch (Throwable th) {
            // Checked exceptions from the stream writes are rethrown unchanged, without being
            // declared.
            throw sneakyThrow(th);
        }
    }

    public static String encodeMap(ConcurrentHashMap concurrentHashMap) {
        Formatter formatter = new Formatter(new StringBuilder());
        try {
            formatter.format("", new Object[]{Integer.valueOf(concurrentHashMap.size())});
            // Entries follow ConcurrentHashMap iteration order, which is not sorted; keys and
            // values must be Strings or the casts throw ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                String str = (String) entry.getKey();
                String value = (String) entry.getValue();
                writeLengthPrefixed(formatter, str);
                writeLengthPrefixed(formatter, value);
            }
            String formatter2 = formatter.toString();
            formatter.close();
            return formatter2;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // Closes the formatter, passing along the original error, before that error
                // propagates.
                CloseHelper.closeAfterError(formatter, th);
            }
        }
    }

    public static void writeLengthPrefixed(Formatter formatter, String str) {
        try {
            // Keeps the encoding handler below valid for the compiler.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            Object[] objArr = new Object[1];
            // The length counts UTF-8 bytes rather than chars, so é counts as 2.
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            objArr[0] = Integer.valueOf(bytes.length);
            formatter.format("", objArr);
        } catch (UnsupportedEncodingException unused) {
            return;
        }
        formatter.format("", new Object[]{str});
    }

    // Rethrows checked exceptions from the stream writes without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
