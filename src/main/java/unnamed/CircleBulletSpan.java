/*
 * Leading-margin span that draws one bullet, a filled or outlined circle or a filled square,
 * beside the line where the span starts. Every line reserves the theme's leadingMargin, but only
 * that first line gets a bullet. The paint and bounds objects are shared instances from
 * SharedDrawObjects, so each draw copies the caller's paint into the shared one before changing
 * it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class CircleBulletSpan implements LeadingMarginSpan {

    public final Paint paint;
    public final Rect rectBounds;
    public final RectF ovalBounds;
    /**
     * 0 draws a filled oval, 1 draws an outlined oval, and any other value draws a filled square.
     */
    public final int shape;
    public final BulletTheme style;

    public CircleBulletSpan(BulletTheme style, int shape) {
        this.paint = SharedDrawObjects.paint;
        this.ovalBounds = SharedDrawObjects.rectF;
        this.rectBounds = SharedDrawObjects.rect;
        this.style = style;
        this.shape = shape;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        RectF rectF = this.ovalBounds;
        Rect rect = this.rectBounds;
        // Both conditions are needed: the first flag alone would draw a bullet on every paragraph
        // the span covers.
        if (!first || !(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        Paint bulletPaint = this.paint;
        bulletPaint.set(paint);
        BulletTheme theme = this.style;
        theme.getClass();
        int margin = theme.leadingMargin;
        bulletPaint.setColor(bulletPaint.getColor());
        int strokeWidth = theme.strokeWidth;
        if (strokeWidth != 0) {
            bulletPaint.setStrokeWidth(strokeWidth);
        }
        int save = canvas.save();
        try {
            // Bullet size is half the smaller of margin and line height, capped by the theme's bullet width
            int size = Math.min(margin, (int) ((bulletPaint.descent() - bulletPaint.ascent()) + 0.5f)) / 2;
            int bulletWidth = theme.bulletWidth;
            // A bulletWidth of 0 means no cap. For example, margin 40 and line height 30 give size
            // 15; a bulletWidth of 10 shrinks it to 10, while 20 is ignored because it exceeds 15.
            if (bulletWidth != 0 && bulletWidth <= size) {
                size = bulletWidth;
            }
            // In right-to-left paragraphs dir is -1 and x is the right edge, so moving left by
            // margin places the bullet inside the margin.
            if (dir <= 0) {
                x -= margin;
            }
            int left = x + ((margin - size) / 2);
            int right = size + left;
            // Ascent is negative, so half of descent plus ascent is a negative offset that lifts
            // the center above the baseline to mid-glyph height.
            int centerY = baseline + ((int) (((bulletPaint.descent() + bulletPaint.ascent()) / 2.0f) + 0.5f));
            int bulletTop = centerY - (size / 2);
            int bulletBottom = size + bulletTop;
            int shapeType = this.shape;
            if (shapeType == 0 || shapeType == 1) {
                rectF.set(left, bulletTop, right, bulletBottom);
                bulletPaint.setStyle(shapeType == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawOval(rectF, bulletPaint);
            } else {
                rect.set(left, bulletTop, right, bulletBottom);
                bulletPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect, bulletPaint);
            }
            canvas.restoreToCount(save);
        } catch (Throwable th) {
            canvas.restoreToCount(save);
            throw th;
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return this.style.leadingMargin;
    }
}
