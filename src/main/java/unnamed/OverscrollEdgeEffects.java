/*
 * Creates Android EdgeEffect objects for overscroll on demand and caches them per edge. On API 31
 * and later it uses the stretch effect, and on older versions a glow effect. Each new effect takes
 * the stored color and, once a size is known, the packed size. The static helpers report whether
 * an effect is still animating or is stretched.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class OverscrollEdgeEffects {
   public final Context context;
   public final int color;
   /**
    * Packed size: the high 32 bits feed setSize's first argument for vertical effects and the low
    * 32 bits the second. 0 means no size yet.
    */
   public long size;
   public EdgeEffect topEdge;
   public EdgeEffect bottomEdge;
   public EdgeEffect leftEdge;
   public EdgeEffect rightEdge;
   public EdgeEffect verticalStart;
   public EdgeEffect verticalEnd;
   public EdgeEffect horizontalStart;
   public EdgeEffect horizontalEnd;

   public OverscrollEdgeEffects(Context context, int color) {
      this.context = context;
      this.color = color;
      this.size = 0L;
   }

   public static boolean isAnimating(EdgeEffect effect) {
      if (effect == null) {
         return false;
      }
      // A null effect counts as idle.
      return !effect.isFinished();
   }

   public static boolean isStretched(EdgeEffect effect) {
      if (effect == null) {
         return false;
      }
      // The stretch distance is only available from API 31.
      float distance = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(effect) : 0.0F;
      // Before API 31 the distance is taken as 0, so this is always false there.
      return distance != 0.0F;
   }

   public final EdgeEffect getVerticalStartEdge() {
      EdgeEffect edge = this.verticalStart;
      EdgeEffect created;
      // Created on first request and then reused. The horizontal and vertical getters follow the
      // same pattern.
      if (this.verticalStart == null) {
         created = this.createEdgeEffect(Orientation.Vertical);
         this.verticalStart = created;
         edge = created;
      }

      return edge;
   }

   public final EdgeEffect getVerticalEndEdge() {
      EdgeEffect edge = this.verticalEnd;
      EdgeEffect created;
      if (this.verticalEnd == null) {
         created = this.createEdgeEffect(Orientation.Vertical);
         this.verticalEnd = created;
         edge = created;
      }

      return edge;
   }

   public final EdgeEffect getHorizontalStartEdge() {
      EdgeEffect edge = this.horizontalStart;
      EdgeEffect created;
      if (this.horizontalStart == null) {
         created = this.createEdgeEffect(Orientation.Horizontal);
         this.horizontalStart = created;
         edge = created;
      }

      return edge;
   }

   public final EdgeEffect getHorizontalEndEdge() {
      EdgeEffect edge = this.horizontalEnd;
      EdgeEffect created;
      if (this.horizontalEnd == null) {
         created = this.createEdgeEffect(Orientation.Horizontal);
         this.horizontalEnd = created;
         edge = created;
      }

      return edge;
   }

   public final EdgeEffect createEdgeEffect(Orientation orientation) {
      EdgeEffect effect;
      if (Build.VERSION.SDK_INT >= 31) {
         effect = EdgeEffectApi31.create(this.context);
      } else {
         effect = new GlowEdgeEffect(this.context);
      }

      effect.setColor(this.color);
      // Size 0 skips setSize. For example, a packed 1080 high and 200 low gives setSize(1080, 200)
      // for vertical effects and setSize(200, 1080) for horizontal ones.
      if (!LongValue.areEqual(this.size, 0L)) {
         if (orientation == Orientation.Vertical) {
            long packedSize = this.size;
            effect.setSize((int)(packedSize >> 32), (int)(4294967295L & packedSize));
         } else {
            long packedSize = this.size;
            effect.setSize((int)(4294967295L & packedSize), (int)(packedSize >> 32));
         }
      }

      return effect;
   }
}
