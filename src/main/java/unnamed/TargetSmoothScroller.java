/*
 * Smooth scroller that settles on a snap target. Once the target view is found, it asks the holder
 * for the snap distance, turns the longer axis into a time, stretches that time into a full
 * duration and writes it all into the scroll action. Kind 0 works through a page snap helper and
 * caps the base time at 100; other kinds use the holder directly.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class TargetSmoothScroller extends BaseSmoothScroller {
   public final byte kind;
   public final SnapHelperBase holder;

   public TargetSmoothScroller(SnapHelperBase holder, Context context, byte kind) {
      super(context);
      this.kind = kind;
      this.holder = holder;
   }

   @Override
   public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
      switch (this.kind) {
         case 0:
            // Both kinds use 100 divided by the screen density; at 420 dpi that is about 0.238 per
            // pixel.
            return 100.0F / (float)metrics.densityDpi;
         default:
            return 100.0F / (float)metrics.densityDpi;
      }
   }

   @Override
   public int calculateTimeForScrolling(int distance) {
      switch (this.kind) {
         case 0:
            // Kind 0 caps the base time at 100 no matter how far the target is.
            return Math.min(100, super.calculateTimeForScrolling(distance));
         default:
            return super.calculateTimeForScrolling(distance);
      }
   }

   @Override
   public final void onTargetFound(View targetView, ScrollAction action) {
      byte kind = this.kind;
      DecelerateInterpolator interpolator = this.decelerateInterpolator;
      SnapHelperBase holder = this.holder;
      switch (kind) {
         case 0:
            PageSnapHelper pageHelper = (PageSnapHelper)holder;
            // The snap distance is measured with the layout manager of the helper's RecyclerView;
            // index 0 is x and index 1 is y.
            int[] distances = pageHelper.distanceToSnap(pageHelper.recyclerView.getLayoutManager(), targetView);
            int dx = distances[0];
            int dy = distances[1];
            // The longer axis sets the time; for example, dx -300 and dy 40 use 300.
            int duration = this.calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
            // Dividing by 0.3356 and rounding up stretches the time; a base time of 100 becomes
            // ceil(297.97) = 298.
            duration = (int)Math.ceil((double)duration / 0.3356);
            // A duration of zero means no movement is needed, so the action is left unchanged.
            if (duration > 0) {
               action.dx = dx;
               action.dy = dy;
               action.duration = duration;
               action.interpolator = interpolator;
               action.changed = true;
            }

            return;
         default:
            RecyclerView recyclerView = holder.recyclerView;
            // If no RecyclerView is attached, nothing is written to the action.
            if (recyclerView != null) {
               int[] snapDistances = holder.distanceToSnap(recyclerView.getLayoutManager(), targetView);
               int snapDx = snapDistances[0];
               int snapDy = snapDistances[1];
               int snapDuration = this.calculateTimeForScrolling(Math.max(Math.abs(snapDx), Math.abs(snapDy)));
               snapDuration = (int)Math.ceil((double)snapDuration / 0.3356);
               if (snapDuration > 0) {
                  action.dx = snapDx;
                  action.dy = snapDy;
                  action.duration = snapDuration;
                  action.interpolator = interpolator;
                  action.changed = true;
               }
            }
      }
   }
}
