/*
 * Wraps a JsonAdapter so that JSON nulls are handled here, and the delegate sees only non-null
 * values when reading and when writing.
 */
package unnamed;

public final class NullSafeTypeAdapter extends JsonAdapter {

    public final JsonAdapter delegate;

    public NullSafeTypeAdapter(JsonAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonInput reader) {
        // 9 is the null token
        if (reader.peek() == 9) {
            // The null token is consumed before returning, so the reader moves on to the next
            // value.
            reader.nextNull();
            return null;
        }
        return this.delegate.read(reader);
    }

    @Override
    public final void write(JsonOutput writer, Object value) {
        if (value == null) {
            writer.nullValue();
        } else {
            this.delegate.write(writer, value);
        }
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + this.delegate + "]";
    }
}
