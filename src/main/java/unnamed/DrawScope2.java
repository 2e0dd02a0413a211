/*
 * Drawing interface whose offsets, sizes and radii are packed longs holding two floats, x or width
 * in the high 32 bits and y or height in the low 32 bits. The static *Defaults helpers take a bit
 * mask in which each set bit replaces one argument with a default, such as a zero offset, a size
 * reaching the draw bounds, alpha 1.0 or Fill2.INSTANCE, and then forward to the abstract draw
 * calls or straight to the canvas. getSize and getCenter both read the size from getDrawContext,
 * so implementations must supply that context.
 */
package unnamed;

public interface DrawScope2 extends DensityScope {

    /**
     * Bit 4 replaces the last packed argument with the scope's center; alpha and center pass
     * through unchanged to drawRect.
     */
    static void drawCircleDefaults(float alpha, int alphaFlags, long center, long brush, DrawScope2 drawScope) {
        if ((alphaFlags & 4) != 0) {
            brush = drawScope.getCenter();
        }
        drawScope.drawRect(alpha, center, brush);
    }

    /**
     * Unpacks both floats from each long, subtracts component by component and repacks the raw
     * bits, e.g. (10,20) minus (3,5) gives (7,15); the low word is masked so a negative y bit
     * pattern cannot sign-extend over x.
     */
    static long subtractOffsets(long a, long otherOffset) {
        float x1 = Float.intBitsToFloat((int) (a >> 32));
        float y1 = Float.intBitsToFloat((int) (a & 0xffffffffL));
        float x2 = Float.intBitsToFloat((int) (otherOffset >> 32));
        float y2 = Float.intBitsToFloat((int) (otherOffset & 0xffffffffL));
        return (((long) Float.floatToRawIntBits(x1 - x2)) << 32) | (Float.floatToRawIntBits(y1 - y2) & 0xffffffffL);
    }

    static void drawPainterDefaults(DrawScope2 drawScope, Path2 brush, Brush2 painter, float alpha, StrokeStyle colorFilter, int sizeFlags) {
        // Bit 4 forces width 1.0, bit 8 forces Fill2.INSTANCE, and bit 32 selects filter quality 3
        // instead of 0.
        float drawnWidth = (sizeFlags & 4) != 0 ? 1.0f : alpha;
        DrawStyle2 drawnHeight = (sizeFlags & 8) != 0 ? Fill2.INSTANCE : colorFilter;
        int filterQuality = (sizeFlags & 32) != 0 ? 3 : 0;
        drawScope.drawPainter(brush, painter, drawnWidth, drawnHeight, filterQuality);
    }

    static void drawRectDefaults(NodeDrawScope drawScope, Brush2 brush,
                                 long topLeft, long size, long cornerRadius,
                                 DrawStyle2 style, int sizeFlags) {
        // Bit 2 zeroes the top-left, bit 4 sizes the rectangle to the canvas edge by subtracting
        // that top-left from the canvas size, e.g. canvas (100,80) at (10,10) gives (90,70), and
        // bit 32 forces fill.
        long topLeftOrZero = (sizeFlags & 2) != 0 ? 0L : topLeft;
        long adjustedSize = (sizeFlags & 4) != 0 ? subtractOffsets(drawScope.canvasDrawScope.getSize(), topLeftOrZero) : size;
        DrawStyle2 drawStyle = (sizeFlags & 32) != 0 ? Fill2.INSTANCE : style;

        Canvas2 bounds = drawScope.canvasDrawScope.drawParams.canvas;
        float left = Float.intBitsToFloat((int) (topLeftOrZero >> 32));
        float top = Float.intBitsToFloat((int) (topLeftOrZero & 0xffffffffL));
        // Right and bottom are the unpacked top-left plus the unpacked size, giving absolute edges
        // for drawRoundRect.
        float right = Float.intBitsToFloat((int) (topLeftOrZero >> 32)) + Float.intBitsToFloat((int) (adjustedSize >> 32));
        float bottom = Float.intBitsToFloat((int) (topLeftOrZero & 0xffffffffL)) + Float.intBitsToFloat((int) (adjustedSize & 0xffffffffL));
        float cornerX = Float.intBitsToFloat((int) (cornerRadius >> 32));
        float cornerY = Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL));
        bounds.drawRoundRect(left, top, right, bottom, cornerX, cornerY, drawScope.canvasDrawScope.configurePaint(brush, drawStyle, 1.0f, null, 3, 1));
    }

    static void fillPathDefaults(NodeDrawScope drawScope, ImageBitmapCache image,
                                 ColorFilter2 colorFilter) {
        // Draws on the canvas with a fill paint at alpha 1.0 and the given color filter; with no
        // mask argument nothing is defaulted here.
        drawScope.canvasDrawScope.drawParams.canvas.drawImage(image, drawScope.canvasDrawScope.configurePaint(null, Fill2.INSTANCE, 1.0f, colorFilter, 3, 1));
    }

    static void drawLineDefaults(float alphaCopy, int copyFlags,
                                 long startOffset, long color,
                                 DrawScope2 drawScope) {

        // Bit 4 replaces the end with the full draw size (size minus zero), bit 8 forces alpha 1.0
        // and bit 64 selects cap 3 instead of 0; the second packed argument is always 0L.
        long dx = (copyFlags & 4) != 0 ? subtractOffsets(drawScope.getSize(), 0L) : color;

        float alphaValue = (copyFlags & 8) != 0 ? 1.0f : alphaCopy;

        int cap = (copyFlags & 64) != 0 ? 3 : 0;

        drawScope.drawLine(startOffset, 0L, dx, alphaValue, cap);
    }


    static void drawPathDefaults(DrawScope2 drawScope, ImageBitmapCache path,
                                 long color, long size, float fontSize,
                                 ColorFilter2 colorFilter, int blendModeFlags, int flags) {
        // Bit 16 reuses color as the offset argument instead of size, bit 32 forces 1.0 and bit
        // 512 forces blend value 1.
        long offset = (flags & 16) != 0 ? color : size;

        float fontSizeFinal = (flags & 32) != 0 ? 1.0f : fontSize;

        int blendModeFinal = (flags & 512) != 0 ? 1 : blendModeFlags;

        drawScope.drawPath(path, 0L, color, offset, fontSizeFinal, colorFilter, blendModeFinal);
    }

    static void drawOvalDefaults(DrawScope2 drawScope, Brush2 brush, long offset, long size,
                                 float alpha, DrawStyle2 style, int sizeFlags) {
        // Same defaulting as drawRectDefaults: bit 2 zeroes the offset, bit 4 stretches the size
        // from that offset to the draw bounds, bit 8 forces alpha 1.0 and bit 16 forces fill.
        long finalOffset = (sizeFlags & 2) != 0 ? 0L : offset;

        long finalSize = (sizeFlags & 4) != 0
                ? subtractOffsets(drawScope.getSize(), finalOffset)
                : size;

        float finalAlpha = (sizeFlags & 8) != 0 ? 1.0f : alpha;

        DrawStyle2 finalStyle = (sizeFlags & 16) != 0 ? Fill2.INSTANCE : style;

        drawScope.drawRectWithBrush(brush, finalOffset, finalSize, finalAlpha, finalStyle);
    }

    default long getSize() {
        return getDrawContext().getSize();
    }

    default long getCenter() {
        return Filter2.centerOf(getDrawContext().getSize());
    }

    void drawArc(long sweepAngle, float paint, float brush, long color, long path, DrawStyle2 image);

    void drawCircle(long colorFilter, long radius, long blendMode, float textLayoutResult);

    void drawRect(float alpha, long color, long y);

    void drawRoundRect(long alpha, long cornerRadius, long image, long topLeft);

    DrawContext2 getDrawContext();

    void drawPainter(Path2 painter, Brush2 sweepAngle,
                     float paint, DrawStyle2 startAngle,
                     int brush);

    LayoutDirectionKind getLayoutDirection();

    void drawPath(ImageBitmapCache color, long image,
                  long colorFilter, long textLayoutResult,
                  float topLeft, ColorFilter2 avatarModifier,
                  int paint);

    void drawImage(Path2 brush, long alpha, DrawStyle2 color);

    void drawRectWithBrush(Brush2 start, long end,
                           long size, float blendMode,
                           DrawStyle2 colorFilter);

    void drawLine(long canvas, long paint,
                  long start, float brush,
                  int colorFilter);
}
