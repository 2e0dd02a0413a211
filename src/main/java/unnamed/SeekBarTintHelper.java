/*
 * Draws an extra drawable, held in thumbDrawable, at every step of a seek bar and loads it from
 * XML attributes along with its tint list and tint mode. loadFromAttributes reads the seek bar
 * thumb, this drawable and the tint values, then calls applyTint. applyTint mutates the drawable
 * before tinting it. drawTicks then repeats the drawable across the bar's padded width, centered
 * vertically.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.velrilio.trading.R;

import java.util.WeakHashMap;

public final class SeekBarTintHelper extends ViewMeasurer {
   /**
    * These flags record that the attribute was present, so a tint list that resolved to null still
    * counts as set.
    */
   public boolean hasTintList;
   public boolean hasTintMode;
   public ColorStateList tintList;
   public final TintedSeekBar seekBar;
   public PorterDuff.Mode tintMode;
   public Drawable thumbDrawable;

   public SeekBarTintHelper(TintedSeekBar seekBar) {
      super(seekBar, (byte)1);
      this.tintList = null;
      this.tintMode = null;
      this.hasTintList = false;
      this.hasTintMode = false;
      this.seekBar = seekBar;
   }

   public final void applyTint() {
      Drawable drawable = this.thumbDrawable;
      if (drawable != null) {
         if (this.hasTintList || this.hasTintMode) {
            // mutate gives this drawable its own state, so tinting does not change other drawables
            // loaded from the same resource.
            drawable = drawable.mutate();
            this.thumbDrawable = drawable;
            if (this.hasTintList) {
               drawable.setTintList(this.tintList);
            }

            if (this.hasTintMode) {
               this.thumbDrawable.setTintMode(this.tintMode);
            }

            // Re-applies the seek bar's current state so a stateful tint resolves to the matching
            // color immediately.
            if (this.thumbDrawable.isStateful()) {
               this.thumbDrawable.setState(this.seekBar.getDrawableState());
            }
         }
      }

   }

   public final void drawTicks(Canvas canvas) {
      if (this.thumbDrawable != null) {
         TintedSeekBar seekBar = this.seekBar;
         int max = seekBar.getMax();
         // Marks are drawn only when max is at least 2.
         if (max > 1) {
            int intrinsicWidth = this.thumbDrawable.getIntrinsicWidth();
            int intrinsicHeight = this.thumbDrawable.getIntrinsicHeight();
            int halfWidth;
            // A negative intrinsic size, meaning the drawable has none, falls back to a half
            // extent of 1 pixel, giving bounds from -1 to 1.
            if (intrinsicWidth >= 0) {
               halfWidth = intrinsicWidth / 2;
            } else {
               halfWidth = 1;
            }

            int halfHeight;
            if (intrinsicHeight >= 0) {
               halfHeight = intrinsicHeight / 2;
            } else {
               halfHeight = 1;
            }

            this.thumbDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            // Gap between marks; for example, width 300 with 25 pixels of padding on each side and
            // max 5 gives 250 / 5 = 50 pixels.
            float spacing = (float)(seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float)max;
            int saveCount = canvas.save();
            canvas.translate((float)seekBar.getPaddingLeft(), (float)(seekBar.getHeight() / 2));

            // Draws max + 1 marks, one at each end and one at each step; since the bounds are
            // centered on the origin, every mark is centered on its position.
            for(int tick = 0; tick <= max; ++tick) {
               this.thumbDrawable.draw(canvas);
               canvas.translate(spacing, 0.0F);
            }

            // Restoring to the saved count undoes every translation before other drawing happens.
            canvas.restoreToCount(saveCount);
         }
      }

   }

   @Override
   public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      super.loadFromAttributes(attrs, R.attr.seekBarStyle);
      TintedSeekBar seekBar = this.seekBar;
      Context context = seekBar.getContext();
      int[] styleable = StyleableArrays.seekBar;
      TintedAttributes attributes = TintedAttributes.obtain(context, attrs, styleable, R.attr.seekBarStyle);
      TypedArray array = (TypedArray)attributes.array;
      Context viewContext = seekBar.getContext();
      TypedArray savedArray = (TypedArray)attributes.array;
      WeakHashMap views = ViewRegistry.views;
      ViewAttributes.saveAttributeData(seekBar, viewContext, styleable, attrs, savedArray, R.attr.seekBarStyle, 0);
      Drawable thumb = attributes.getDrawableIfKnown(0);
      if (thumb != null) {
         seekBar.setThumb(thumb);
      }

      Drawable drawable = attributes.getDrawable(1);
      // Clears the previous drawable's callback so it no longer invalidates the seek bar.
      Drawable previous = this.thumbDrawable;
      if (previous != null) {
         previous.setCallback(null);
      }

      this.thumbDrawable = drawable;
      if (drawable != null) {
         // The callback lets the drawable request redraws of the seek bar, and the layout
         // direction is copied so right-to-left layouts render it correctly.
         drawable.setCallback(seekBar);
         drawable.setLayoutDirection(seekBar.getLayoutDirection());
         if (drawable.isStateful()) {
            drawable.setState(seekBar.getDrawableState());
         }

         this.applyTint();
      }

      seekBar.invalidate();
      if (array.hasValue(3)) {
         // The tint mode comes from index 3, with the current mode passed as the fallback
         // argument.
         this.tintMode = TintModes.parse(array.getInt(3, -1), this.tintMode);
         this.hasTintMode = true;
      }

      if (array.hasValue(2)) {
         this.tintList = attributes.getColorStateList(2);
         this.hasTintList = true;
      }

      // The attributes must not be read after recycle.
      attributes.recycle();
      // Called again because the tint values are read after the drawable, so the call made while
      // loading the drawable could not use them.
      this.applyTint();
   }
}
