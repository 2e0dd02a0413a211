/*
 * A constraint-layout helper view that can push its own visibility and elevation onto the views it
 * references. applyAttributes turns either behaviour on from styled attributes. onAttachedToWindow
 * copies the visibility, and adds the elevation, to each referenced view found in a
 * ConstraintLayout parent. setElevation and setVisibility update the view itself and then refresh
 * the helper.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityHelper extends ConstraintHelperView {
   public boolean applyVisibility;
   public boolean applyElevation;

   public VisibilityHelper(Context context) {
      super(context);
   }

   public VisibilityHelper(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void applyToLayout(ConstraintLayout constraintLayout) {
      applyLayoutFeatures(constraintLayout);
   }

   public abstract void applyChildLayout(LayoutWidget widgetContainer, int width, int height);

   @Override
   public void applyAttributes(AttributeSet attrs) {
      super.applyAttributes(attrs);
      if (attrs != null) {
         // The flags are only ever switched on here, never off, so attributes read later cannot
         // clear a behaviour that earlier ones enabled. The TypedArray is recycled once the loop
         // ends.
         TypedArray array = this.getContext().obtainStyledAttributes(attrs, LayoutStyleables.HELPER_ATTRS);
         int indexCount = array.getIndexCount();

         for(int position = 0; position < indexCount; ++position) {
            int attribute = array.getIndex(position);
            if (attribute == 6) {
               this.applyVisibility = true;
            } else if (attribute == 22) {
               this.applyElevation = true;
            }
         }

         array.recycle();
         return;
      }
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.applyVisibility || this.applyElevation) {
         ViewParent parent = this.getParent();
         // Nothing is applied when the parent is not a ConstraintLayout, and ids that resolve to
         // no view are skipped.
         if (parent instanceof ConstraintLayout) {
            ConstraintLayout layout = (ConstraintLayout)parent;
            int visibility = this.getVisibility();
            float elevation = this.getElevation();

            // Only the first count entries of ids are visited.
            for(int position = 0; position < this.count; ++position) {
               View view = layout.getViewById(this.ids[position]);
               if (view != null) {
                  if (this.applyVisibility) {
                     view.setVisibility(visibility);
                  }

                  // The elevation is added to each view's current translationZ instead of
                  // replacing it, so 2 plus 4 gives 6; an elevation of zero or less leaves the
                  // views untouched.
                  if (this.applyElevation && elevation > 0.0F) {
                     view.setTranslationZ(view.getTranslationZ() + elevation);
                  }
               }
            }
         }
      }
   }

   public void setElevation(float elevation) {
      super.setElevation(elevation);
      this.refreshHelper();
   }

   public void setVisibility(int visibility) {
      super.setVisibility(visibility);
      this.refreshHelper();
   }
}
