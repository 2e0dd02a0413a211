/*
 * Parses one shape object from a JsonReader into ShapeData made of cubic curves. Key c gives the
 * closed flag, and keys v, i and o give the vertex, in-tangent and out-tangent point lists, read
 * at the given scale. Tangents are offsets added to their vertex to form control points. A single
 * INSTANCE and one shared NAMES option set serve every call.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ObjectParser {

    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final ReaderOptions NAMES = ReaderOptions.of("c", "v", "i", "o");

    @Override
    public final Object parse(JsonReader reader, float scale) {
        ArrayList curves = null;
        boolean closed = false;
        // One enclosing array around the object is optional; it is opened here, and its end is
        // consumed after the object.
        if (reader.peek() == 1) {
            reader.beginArray();
        }
        reader.beginObject();
        List vertices = null;
        List inTangents = null;
        List outTangents = null;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    vertices = ValueParser.readPoints(reader, scale);
                    break;
                case 2:
                    inTangents = ValueParser.readPoints(reader, scale);
                    break;
                case 3:
                    outTangents = ValueParser.readPoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (reader.peek() == 2) {
            reader.endArray();
        }
        // All three point lists are required; if one is missing, an error is reported and the
        // parse returns null rather than throwing.
        if (vertices == null || inTangents == null || outTangents == null) {
            Logger2.reportError("Shape data was missing information.");
            return null;
        } else {
            if (vertices.isEmpty()) {
                // No vertices gives an open shape that starts at the origin and has no curves.
                return new ShapeData(new PointF(), false, Collections.EMPTY_LIST);
            }
            int length = vertices.size();
            PointF initialPoint = (PointF) vertices.get(0);
            curves = new ArrayList(length);
            // Curve i runs from vertex i-1 to vertex i, with controls vertex[i-1]+out[i-1] and
            // vertex[i]+in[i]. For vertices (0,0) and (10,0), with out[0]=(3,0) and in[1]=(-3,0),
            // the controls are (3,0) and (7,0). Both tangent lists must be at least as long as
            // vertices.
            for (int i = 1; i < length; i++) {
                final PointF vertex = (PointF) vertices.get(i);
                final PointF previousVertex = (PointF) vertices.get(i - 1);
                final PointF previousOutTangent = (PointF) outTangents.get(i - 1);
                final PointF inTangent = (PointF) inTangents.get(i);
                curves.add(new CubicCurve(
                        MathUtils.addPoints(previousVertex, previousOutTangent),
                        MathUtils.addPoints(vertex, inTangent),
                        vertex));
            }
            // A closed shape adds one more curve from the last vertex back to vertex 0, so n
            // vertices give n curves instead of n-1.
            if (closed) {
                final PointF vertex = (PointF) vertices.get(0);
                final PointF previousVertex = (PointF) vertices.get(length - 1);
                final PointF previousOutTangent = (PointF) outTangents.get(length - 1);
                final PointF inTangent = (PointF) inTangents.get(0);
                curves.add(new CubicCurve(
                        MathUtils.addPoints(previousVertex, previousOutTangent),
                        MathUtils.addPoints(vertex, inTangent),
                        vertex));
            }
            return new ShapeData(initialPoint, closed, curves);
        }
    }
}
