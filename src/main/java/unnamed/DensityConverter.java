/*
 * Converts between pixels, dp and sp using only getDensity and getFontScale, which implementers
 * supply; every other method is a default built on those two. Packed sizes hold two floats in one
 * long, with the width in the high 32 bits and the height in the low 32 bits. One sentinel long
 * passes through the size methods unchanged. Sp conversion divides or multiplies by the font scale
 * below 1.03, and at or above that uses a FontScaleConverters converter, falling back to the
 * linear rule when none is found.
 */
package unnamed;

public interface DensityConverter {
   float getDensity();

   float getFontScale();

   default float intPxToDp(int px) {
      // With a density of 2.0, 10 px gives 5 dp; a density of zero yields infinity or NaN, because
      // nothing here guards against it.
      return (float)px / this.getDensity();
   }

   default float pxToDp(float px) {
      return px / this.getDensity();
   }

   default float dpToPx(float dp) {
      float density = dp * this.getDensity();
      return density;
   }

   default int dpToPxInt(float dp) {
      float px = this.dpToPx(dp);
      int rounded;
      // Both positive and negative infinity give Integer.MAX_VALUE; finite values go through
      // Math.round, so 2.5 px becomes 3.
      if (Float.isInfinite(px)) {
         rounded = Integer.MAX_VALUE;
      } else {
         rounded = Math.round(px);
      }

      return rounded;
   }

   default long dpToSp(float dp) {
      float[] scaleKeys = FontScaleConverters.SCALE_KEYS;
      // non-linear font scaling applies from a scale of 1.03 upwards
      if (this.getFontScale() >= 1.03F) {
         ScaleConverter converter = FontScaleConverters.forScale(this.getFontScale());
         // With a font scale of 1.5 and no converter, 30 dp becomes 20 sp; the value is packed
         // with the same unit tag that spToDp and spToPx require.
         return WidgetRenderUseCase.packTextUnit(converter != null ? converter.convertDpToSp(dp) : dp / this.getFontScale(), 4294967296L);
      }

      return WidgetRenderUseCase.packTextUnit(dp / this.getFontScale(), 4294967296L);
   }

   default long sizeToDp(long sizePx) {
      long sizeDp;
      // Any other value has its two halves read back as float bits and each divided by the
      // density, for example 200 x 100 px at density 2 becomes 100 x 50 dp.
      if (sizePx != 9205357640488583168L) {
         float widthDp = this.pxToDp(Float.intBitsToFloat((int)(sizePx >> 32)));
         float heightDp = this.pxToDp(Float.intBitsToFloat((int)(sizePx & 4294967295L)));
         sizeDp = DpSizes.pack(widthDp, heightDp);
      } else {
         sizeDp = 9205357640488583168L;
      }

      return sizeDp;
   }

   default long sizeToPx(long sizePacked) {
      long pxPacked;
      if (sizePacked != 9205357640488583168L) {
         float widthPx = this.dpToPx(PackedOffset.unpackX(sizePacked));
         float heightPx = this.dpToPx(PackedOffset.unpackY(sizePacked));
         // The height bits are masked to the low 32 bits so that sign extension of a negative int
         // cannot overwrite the width stored in the high half.
         pxPacked = (long)Float.floatToRawIntBits(widthPx) << 32 | (long)Float.floatToRawIntBits(heightPx) & 4294967295L;
      } else {
         pxPacked = 9205357640488583168L;
      }

      return pxPacked;
   }

   default long toSpFromPx(float px) {
      return this.dpToSp(this.pxToDp(px));
   }

   default float spToPx(long sp) {
      // The conversion runs through spToDp and then dpToPx. A value without the sp tag is
      // reported, and the conversion still proceeds if StateChecks.report returns.
      if (!TextUnitTypes.equal(TextUnits.typeOf(sp), 4294967296L)) {
         StateChecks.report("Only Sp can convert to Px");
      }

      return this.dpToPx(this.spToDp(sp));
   }

   default float spToDp(long sp) {
      if (!TextUnitTypes.equal(TextUnits.typeOf(sp), 4294967296L)) {
         StateChecks.report("Only Sp can convert to Px");
      }

      float[] scaleKeys = FontScaleConverters.SCALE_KEYS;
      if (this.getFontScale() >= 1.03F) {
         ScaleConverter converter = FontScaleConverters.forScale(this.getFontScale());
         if (converter == null) {
            float value = TextUnits.valueOf(sp);
            return this.getFontScale() * value;
         }

         return converter.convertSpToDp(TextUnits.valueOf(sp));
      }

      float value = TextUnits.valueOf(sp);
      // Below the threshold this multiplies by the font scale, the inverse of dpToSp: 16 sp at
      // scale 1.25 gives 20 dp.
      return this.getFontScale() * value;
   }
}
