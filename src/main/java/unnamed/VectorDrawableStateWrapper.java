/*
 * Constant state wrapping another drawable state, so that each new drawable comes out as a compat
 * vector drawable holding a fresh VectorDrawable from the wrapped state. Theme support and
 * changing configurations are reported straight from the wrapped state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableStateWrapper extends Drawable.ConstantState {
   public final Drawable.ConstantState delegate;

   public VectorDrawableStateWrapper(Drawable.ConstantState delegate) {
      this.delegate = delegate;
   }

   @Override
   public final boolean canApplyTheme() {
      return this.delegate.canApplyTheme();
   }

   @Override
   public int getChangingConfigurations() {
      return this.delegate.getChangingConfigurations();
   }

   @Override
   public final Drawable newDrawable() {
      VectorDrawableBase drawable = new CompatVectorDrawable();
      // The cast throws ClassCastException unless the wrapped state produces a VectorDrawable.
      drawable.delegateDrawable = (VectorDrawable)this.delegate.newDrawable();
      return drawable;
   }

   @Override
   public final Drawable newDrawable(Resources resources) {
      VectorDrawableBase drawable = new CompatVectorDrawable();
      // The resources, and the theme in the next overload, are passed through, so the inner
      // drawable resolves exactly as a direct call on the wrapped state would.
      drawable.delegateDrawable = (VectorDrawable)this.delegate.newDrawable(resources);
      return drawable;
   }

   @Override
   public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
      VectorDrawableBase drawable = new CompatVectorDrawable();
      drawable.delegateDrawable = (VectorDrawable)this.delegate.newDrawable(resources, theme);
      return drawable;
   }
}
