/*
 * Draws another drawable clipped to a circle of fixed diameter that stays centred on the current
 * bounds. The circle is built once around the origin and, on each bounds change, shifted by the
 * gap between the new center and the stored one. Alpha, color filter, bounds and opacity pass
 * straight through to the wrapped drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircularClipDrawable extends Drawable {
    public final Drawable wrapped;
    public final Path clipPath;
    /**
     * Holds the center the clip path currently sits at; it starts at 0 to match the origin the
     * path was built around.
     */
    private float centerX;
    private float centerY;

    public CircularClipDrawable(Drawable wrapped, float diameter) {
        super();
        wrapped.getClass();
        this.wrapped = (wrapped);
        var path = new Path();
        var cx = 0f;
        var cy = 0f;
        var radius = diameter / 2.0F;
        path.addCircle(cx,cy,radius, Path.Direction.CW);
        this.clipPath = (path);
    }
    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        var clipPath = this.clipPath;
        // Saving before the clip and restoring afterwards keeps the circular clip off anything
        // drawn on this canvas later.
        var saveCount = canvas.save();
        canvas.clipPath(clipPath);
        this.wrapped.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
    @Override
    public final int getOpacity() {
        return this.wrapped.getOpacity();
    }
    @Override
    public final void onBoundsChange(Rect rect) {
        rect.getClass();
        super.onBoundsChange(rect);
        this.wrapped.setBounds(rect);
        // Example: bounds (0,0,100,100) shift the circle by (50,50); bounds (20,20,60,60) then
        // shift it by (-10,-10). The radius never follows the bounds.
        var exactCenterX = rect.exactCenterX();
        var exactCenterY = rect.exactCenterY();
        // move the circle from the previous center to the new one
        this.clipPath.offset(exactCenterX - centerX, exactCenterY - centerY);
        centerX = exactCenterX;
        centerY = exactCenterY;
    }
    @Override
    public final void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
    }
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.wrapped.setColorFilter(colorFilter);
    }
}
