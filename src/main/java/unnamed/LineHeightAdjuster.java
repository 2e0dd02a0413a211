/*
 * Line-height span that rescales a line's font metrics so every line it covers is exactly the
 * rounded-up lineHeight tall.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class LineHeightAdjuster implements LineHeightSpan {
    public final float lineHeight;

    public LineHeightAdjuster(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanStartVertical, int spanEndVertical, Paint.FontMetricsInt fm) {
        int fontHeight = fm.descent - fm.ascent;
        // A zero or negative font height leaves the metrics untouched, which also avoids dividing
        // by zero below.
        if (fontHeight <= 0) {
            return;
        }
        float fontSpacing = (float) fontHeight;
        // Example: ascent -8, descent 2 gives height 10; lineHeight 15.2 rounds up to 16, ratio
        // 1.6, descent 3.2 rounds up to 4, ascent 4 - 16 = -12.
        int lineHeightInt = (int) (float) Math.ceil(lineHeight);
        float ratio = (1.0F * lineHeightInt) / fontSpacing;
        double newDescent = (double) fm.descent * ratio;
        fm.descent = (int) Math.ceil(newDescent);
        fm.ascent = fm.descent - lineHeightInt;
    }
}
