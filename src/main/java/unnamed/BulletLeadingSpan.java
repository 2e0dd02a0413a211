/*
 * Text span that draws a marker string in a paragraph's leading margin. It widens that margin when
 * the string is wider than the style's block margin. drawLeadingMargin records the measured width
 * and getLeadingMargin reports the larger of it and blockMargin, so the wider margin takes effect
 * only after a draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class BulletLeadingSpan implements LeadingMarginSpan {

    public final Paint paint = PaintCache.sharedPaint;
    public int measuredWidth;
    public final ListStyle style;
    public final String text;

    public BulletLeadingSpan(ListStyle style, String text) {
        this.style = style;
        this.text = text;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, boolean first, Layout layout) {
        if (first) {
            // Draws only on the first line of the paragraph where this span starts, so wrapped
            // lines carry no marker.
            if ((charSequence instanceof Spanned) && ((Spanned) charSequence).getSpanStart(this) == start) {
                Paint p = this.paint;
                // Copies the caller's paint into the shared paint, so the caller's paint is not
                // changed.
                p.set(paint);

                ListStyle s = this.style;
                p.setColor(paint.getColor());

                int i = s.strokeWidth;
                if (i != 0) {
                    p.setStrokeWidth(i);
                }

                int textWidth = (int) (p.measureText(this.text) + 0.5f);
                int margin = s.blockMargin;

                if (textWidth > margin) {
                    this.measuredWidth = textWidth;
                    margin = textWidth;
                } else {
                    this.measuredWidth = 0;
                }

                // Right-aligns the text inside the margin. For dir 1 the offset is margin; for dir
                // -1 it is -margin + margin = 0. For example, with x 0, margin 40, width 30 and
                // dir 1, startX is 10.
                int direction = dir > 0 ? margin * dir : margin * dir + margin;
                int startX = x + direction - textWidth;
                canvas.drawText(this.text, (float) startX, (float) baseline, p);
            }
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return Math.max(this.measuredWidth, this.style.blockMargin);
    }
}
