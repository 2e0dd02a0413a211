/*
 * Loads the placeholder icon size, text size and text area dimensions from dimension resources
 * when constructed. A static helper draws two lines of placeholder text centred on a point inside
 * that area. The instance holds only the measurements, and callers pass them to the drawing helper
 * themselves.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SizeF;

import com.velrilio.trading.R;

public final class MarketPlaceholderLayout {
    public final float iconSize;
    public final float placeHolderTextSize;
    public final SizeF placeHolderTextArea;

    public MarketPlaceholderLayout(Context context) {
        // A null context fails here before any resource is read.
        context.getClass();
        this.iconSize = context.getResources().getDimension(R.dimen.market_icon_size);
        this.placeHolderTextSize = context.getResources().getDimension(R.dimen.market_place_holder_text_size);
        this.placeHolderTextArea = new SizeF(context.getResources().getDimension(R.dimen.market_place_holder_text_area_width),
                context.getResources().getDimension(R.dimen.market_place_holder_text_area_height));
    }

    /**
     * f serves as both the x and the y of the centre. sizeF is the text area; sizeF2 and sizeF3
     * are the measured sizes of str and str2.
     */
    public static void drawPlaceHolderText(Canvas canvas, Paint paint, SizeF sizeF, float f, String str, SizeF sizeF2, String str2, SizeF sizeF3) {
        // The first line is centred horizontally, with its baseline one line height below the
        // area's top edge. Example: f=50, area height 40, text 10x12 gives x=45, y=50-20+12=42.
        canvas.drawText(str, f - (sizeF2.getWidth() / 2.0F), (f - (sizeF.getHeight() / 2.0F)) + sizeF2.getHeight(), paint);
        // The second line's baseline sits on the area's bottom edge. With f=50 and area height 40,
        // it is drawn at y=70, centred by its own width.
        canvas.drawText(str2, f - (sizeF3.getWidth() / 2.0F), f + (sizeF.getHeight() / 2.0F), paint);
    }
}
