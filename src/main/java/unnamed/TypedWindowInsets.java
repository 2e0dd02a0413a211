/*
 * Holds observable insets and visibility for one window-insets type mask. update() refreshes them
 * from WindowInsetsCompat when the relevant types change. The side getters return the stored raw
 * values and ignore density and layout direction. Equality and hashing use only the mask.
 */
package unnamed;

public final class TypedWindowInsets implements WindowInsets {
   /**
    * The mask is narrowed to a short, so bits above 16 are dropped in the constructor.
    */
   public final short typeMask;
   public final String name;
   public final LazyHolder insetsState;
   public final LazyHolder visibleState;
   public final Insets getInsets() {
      return (Insets)this.insetsState.getValue();
   }

   public TypedWindowInsets(int typeMask, String name) {
      this.typeMask = (short)typeMask;
      this.name = name;
      this.insetsState = AppUtils.mutableStateOf(Insets.NONE);
      this.visibleState = AppUtils.mutableStateOf(Boolean.TRUE);
   }

   @Override
   public final boolean equals(Object other) {
      // The name and current insets are ignored, so two instances with the same mask are equal.
      if (this != other) {
         if (other instanceof TypedWindowInsets) {
            short otherMask = ((TypedWindowInsets)other).typeMask;
            if (this.typeMask == otherMask) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public final void setVisible(boolean visible) {
      this.visibleState.setValue(visible);
   }

   // Refreshes the stored insets unless the changed types don't include this mask (0 means all).
   public final void update(WindowInsetsCompat windowInsets, int changedTypes) {
      short mask = this.typeMask;
      // For example, with mask 2, changedTypes 8 skips the update, while 10 or 0 reads new insets
      // and visibility for the mask.
      if (changedTypes != 0 && (changedTypes & mask) == 0) {
         return;
      }
      Insets insets = windowInsets.mImpl.getInsets(mask);
      this.insetsState.setValue(insets);
      this.setVisible(windowInsets.mImpl.isVisible(mask));
   }

   @Override
   public final int hashCode() {
      return this.typeMask;
   }

   @Override
   public final String toString() {
      // Produces name(left, top, right, bottom), for example bars(0, 24, 0, 48).
      StringBuilder builder = new StringBuilder(this.name);
      builder.append('(');
      builder.append(this.getInsets().left);
      builder.append(", ");
      builder.append(this.getInsets().top);
      builder.append(", ");
      builder.append(this.getInsets().right);
      builder.append(", ");
      return StringUtils.finishWith(builder, this.getInsets().bottom, ')');
   }

    @Override
    public final int getTop(Density density) {
      return this.getInsets().top;
   }

    @Override
    public final int getRight(Density density, LayoutDirection layoutDirection) {
      return this.getInsets().right;
   }

    @Override
    public final int getBottom(Density density) {
      return this.getInsets().bottom;
   }

    @Override
    public final int getLeft(Density density, LayoutDirection layoutDirection) {
      return this.getInsets().left;
   }
}
