/*
 * Request body made of already-encoded form name/value pairs with a fixed form media type. A
 * single routine either writes the pairs to a sink or counts their bytes in a scratch buffer, and
 * it serves both writeTo and contentLength.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class FormBody extends RequestBody {

    public static final PatternHolder FORM_MEDIA_TYPE;
    public final List encodedNames;
    public final List encodedValues;

    static {
        Pattern pattern = PatternHolder.PATTERN;

        FORM_MEDIA_TYPE = EnumEntriesFactory.parse("application/x-www-form-urlencoded");

    }

    public FormBody(ArrayList encodedNames, ArrayList encodedValues) {
        this.encodedNames = HostMatcherConfig.toImmutableList(encodedNames);
        this.encodedValues = HostMatcherConfig.toImmutableList(encodedValues);
    }

    /**
     * Counting mode writes into a fresh Buffer3, takes its size, clears it and returns the size;
     * write mode returns 0. Names ["a","b"] with values ["1","2"] give 7 bytes: two names, two
     * values and three separator bytes.
     */
    public final long writeOrMeasure(Sink2 sink, boolean countBytes) {
        Buffer3 buffer;
        if (countBytes) {
            buffer = new Buffer3();
        } else {
            sink.getClass();
            buffer = sink.getBuffer();
        }
        int i = 0;
        // The loop runs over encodedNames' size, so encodedValues must hold at least as many
        // entries or get(i) throws.
        int size = this.encodedNames.size();
        while (i < size) {
            if (i > 0) {
                buffer.writeByte(38);
            }
            buffer.writeUtf8((String) this.encodedNames.get(i));
            buffer.writeByte(61);
            buffer.writeUtf8((String) this.encodedValues.get(i));
            i++;
        }
        if (countBytes) {
            long j = buffer.size;
            buffer.clear();
            return j;
        }
        return 0L;
    }

    @Override
    public long contentLength() {
        // A null sink works here because counting mode never touches the sink.
        return writeOrMeasure(null, true);
    }

    @Override
    public void writeTo(Sink2 bufferedSink) {
        writeOrMeasure(bufferedSink, false);
    }
}
