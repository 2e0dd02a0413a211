package unnamed;

import java.io.IOException;

// Writes a String or a Boolean value to a ValueOutput, depending on kind.
public final class ValueWriter implements ValueSink {
    public final byte kind;

    public ValueWriter(byte b) {
        kind = b;
    }

    @Override
    public void write(Object obj, Object obj2) throws IOException {
        // Kind 0 writes a String and every other kind writes a Boolean; a value of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 0:
                String str = (String) obj;
                ((ValueOutput) obj2).writeString(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ((ValueOutput) obj2).writeBoolean(bool);
                return;
        }
    }
}
