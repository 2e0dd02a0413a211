/*
 * Stateless encoder that writes a LogRequestList's request list under the field key logRequest.
 * Any value that is not a LogRequestList fails a cast with ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements FieldEncoder {

    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldKey LOG_REQUEST_KEY = FieldKey.of("logRequest");

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        LogRequestBase message = (LogRequestBase) value;
        EncoderContext context = (EncoderContext) writer;
        LogRequestList record = (LogRequestList) message;

        context.add(LOG_REQUEST_KEY, record.requests);
    }
}
