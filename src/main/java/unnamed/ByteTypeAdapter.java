/*
 * Converts between JSON numbers and Java bytes. read accepts a null token or an integer and
 * narrows it to a byte, and write emits the byte value of any Number, or a JSON null.
 */
package unnamed;

public class ByteTypeAdapter extends JsonDeserializerMarker {

    @Override
    public final Object read(JsonTokenReader jsonReader) {
        // Token 9 is a JSON null.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        int value;
        try {
            value = jsonReader.nextInt();
        } catch (NumberFormatException e) {
            throw new JsonFormatException(e);
        }
        // Accepts -128 through 255, so unsigned byte values also pass: 200 casts to -56, while 256
        // falls through to the lossy-conversion error.
        if (value <= 255 && value >= -128) {
            return (byte) value;
        }
        StringBuilder message = new StringBuilder("Lossy conversion from ");
        message.append(value);
        message.append(" to byte; at path ");
        message.append(jsonReader.getPath());
        throw new JsonFormatException(message.toString());
    }

    @Override
    public final void write(JsonTokenWriter jsonWriter, Object value) {
        Number number = (Number) value;
        if (number == null) {
            jsonWriter.nullValue();
        } else {
            // byteValue keeps only the low 8 bits, so an out-of-range Number wraps; 300 is written
            // as 44.
            jsonWriter.value(number.byteValue());
        }
    }
}
