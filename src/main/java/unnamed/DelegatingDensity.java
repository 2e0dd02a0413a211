/*
 * Wraps a MeasureDensity so that every unit conversion, the font scale and the look-ahead flag
 * come from the delegate, while the layout direction stays fixed by the constructor. createLayout
 * clamps width and height at zero, checks that each fits in 24 bits, and then builds a
 * FixedLayoutResult from the sizes, the alignment lines and the placement block.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DelegatingDensity implements LayoutScope, MeasureDensity {
   public final MeasureDensity delegate;
   public final LayoutDirectionKind layoutDirection;

   public DelegatingDensity(MeasureDensity delegate, LayoutDirectionKind layoutDirection) {
      this.delegate = delegate;
      this.layoutDirection = layoutDirection;
   }

   @Override
   public final long toSpFromPx(float px) {
      return this.delegate.toSpFromPx(px);
   }

   @Override
   public final float intPxToDp(int px) {
      return this.delegate.intPxToDp(px);
   }

   @Override
   public final float pxToDp(float px) {
      return this.delegate.pxToDp(px);
   }

   @Override
   public final float getFontScale() {
      return this.delegate.getFontScale();
   }

   @Override
   public final boolean isLookingAhead() {
      return this.delegate.isLookingAhead();
   }

   @Override
   public final float dpToPx(float dp) {
      return this.delegate.dpToPx(dp);
   }

   @Override
   public final LayoutResult createLayout(int width, int height, Map alignmentLines, Function1 placementBlock, Function1 extraBlock) {
      // Negative sizes become 0 before the range check, so a request for -5 x 10 lays out as 0 x
      // 10 and is not reported.
      if (width < 0) {
         width = 0;
      }
      if (height < 0) {
         height = 0;
      }
      // The mask -16777216 keeps every bit above the lowest 24, so 16777215 passes and 16777216 is
      // reported. If LayoutErrors.report returns, the result is still built with the out-of-range
      // size.
      if (!((width & -16777216) == 0 && (-16777216 & height) == 0)) {
         LayoutErrors.report("Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and " + 16777215 + '.');
      }

      return new FixedLayoutResult(width, height, alignmentLines, placementBlock);
   }

   @Override
   public final float getDensity() {
      return this.delegate.getDensity();
   }

   @Override
   public final LayoutDirectionKind getLayoutDirection() {
      // Unlike every other getter here, the direction comes from this wrapper's own field and not
      // from the delegate.
      return this.layoutDirection;
   }

   @Override
   public final int dpToPxInt(float dp) {
      return this.delegate.dpToPxInt(dp);
   }

   @Override
   public final long dpToSp(float dp) {
      return this.delegate.dpToSp(dp);
   }

   @Override
   public final long sizeToDp(long sizePx) {
      return this.delegate.sizeToDp(sizePx);
   }

   @Override
   public final long sizeToPx(long sizeDp) {
      return this.delegate.sizeToPx(sizeDp);
   }

   @Override
   public final float spToPx(long sp) {
      return this.delegate.spToPx(sp);
   }

   @Override
   public final float spToDp(long sp) {
      return this.delegate.spToDp(sp);
   }
}
