/*
 * A draw-with-cache callback that converts the stroke width to pixels and calls drawCircle with
 * the color, two packed positions and that pixel width. Both positions sit half a stroke down, one
 * at x 0 and one at the x taken from the size.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawCircleAction implements Function1 {
    public final long color;
    public final float strokeWidth;

    public DrawCircleAction(float f, long j) {
        this.strokeWidth = f;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj) {
        CacheDrawScope drawWithCache = (CacheDrawScope) obj;
        float strokePx = drawWithCache.toPx(this.strokeWidth);
        // Each packed long holds x in the high 32 bits and y in the low 32 bits; with a 4 px
        // stroke, start is (0, 2).
        long start = 0 | (Float.floatToRawIntBits(drawWithCache.toPx(this.strokeWidth) / 2.0f) & 4294967295L);
        long size = drawWithCache.getSize();
        // Takes x from the high half of getSize(); if that half is 100 and the stroke is 4 px, end
        // is (100, 2).
        long end = (Float.floatToRawIntBits(drawWithCache.toPx(this.strokeWidth) / 2.0f) & 4294967295L) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (size >> 32))) << 32);
        drawWithCache.drawCircle(this.color, start, end, strokePx);
        return Unit.INSTANCE;
    }
}
