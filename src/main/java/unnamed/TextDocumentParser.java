/*
 * Reads one JSON object into a TextDocument, matching each key by its position in NAMES and
 * filling one local per field. Keys may arrive in any order, and any field not present keeps its
 * default. The box position and size are the only values multiplied by scale. NAMES is assigned in
 * the static block before INSTANCE is created, following textual order.
 */
package unnamed;

import android.graphics.PointF;

public final class TextDocumentParser implements ValueParser {

    public static final OptionList NAMES;

    @Override
    public Object parse(JsonReader reader, float scale) {
        float fontSize = 0.0f;
        // Defaults used when a key is absent: stroke drawn over fill, justification 3, and zero or
        // null for every other field.
        boolean strokeOverFill = true;
        String text = null;
        String font = null;
        int justify = 3;
        int tracking = 0;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        PointF boxPosition = null;
        PointF boxSize = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    continue;

                case 1:
                    font = reader.nextString();
                    continue;

                case 2:
                    fontSize = (float) reader.nextDouble();
                    continue;

                case 3:
                    int i = reader.nextInt();
                    // Only 0 to 2 index BitMixer.toArray(3); out-of-range values such as 5 or -1
                    // fall back to 3.
                    justify = (i <= 2 && i >= 0) ? BitMixer.toArray(3)[i] : 3;
                    continue;

                case 4:
                    tracking = reader.nextInt();
                    continue;

                case 5:
                    lineHeight = (float) reader.nextDouble();
                    continue;

                case 6:
                    baselineShift = (float) reader.nextDouble();
                    continue;

                case 7:
                    // Colors are read by ColorParser from the reader's current value rather than
                    // as a plain number.
                    fillColor = ColorParser.parse(reader);
                    continue;

                case 8:
                    strokeColor = ColorParser.parse(reader);
                    continue;

                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    continue;

                case 10:
                    strokeOverFill = reader.nextBoolean();
                    continue;

                case 11:
                    reader.beginArray();
                    // Position is scaled, so [10, 20] with scale 2 gives (20, 40); exactly two
                    // numbers are read before endArray.
                    float x1 = (float) reader.nextDouble() * scale;
                    float y1 = (float) reader.nextDouble() * scale;
                    boxPosition = new PointF(x1, y1);
                    reader.endArray();
                    continue;

                case 12:
                    reader.beginArray();
                    float w = (float) reader.nextDouble() * scale;
                    float h = (float) reader.nextDouble() * scale;
                    boxSize = new PointF(w, h);
                    reader.endArray();
                    continue;

                default:
                    // An unmatched key is consumed together with its value so the loop can move on
                    // to the next key.
                    reader.skipName();
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();

        // Nothing here checks that text or font was present; both stay null if their keys are
        // missing.
        TextDocument doc = new TextDocument();
        doc.text = text;
        doc.fontName = font;
        doc.size = fontSize;
        doc.justification = justify;
        doc.tracking = tracking;
        doc.lineHeight = lineHeight;
        doc.baselineShift = baselineShift;
        doc.fillColor = fillColor;
        doc.strokeColor = strokeColor;
        doc.strokeWidth = strokeWidth;
        doc.strokeOverFill = strokeOverFill;
        doc.boxPosition = boxPosition;
        doc.boxSize = boxSize;
        return doc;
    }

    static {
        OptionList _names = OptionList.of("", "", "", "", "", "", "", "", "", "", "", "", "");
        NAMES = _names;
    }

    public static final TextDocumentParser INSTANCE = new TextDocumentParser();
}
