/*
 * Window insets wrapper that adds display-cutout support on top of LegacyInsetsImpl, reading the
 * cutout from the wrapped platform WindowInsets. Equality covers the platform insets, the visible
 * insets and the visibility value, while the hash uses the platform insets alone.
 */
package unnamed;

import android.view.WindowInsets;

import java.util.Objects;

public class CutoutWindowInsetsCompat extends LegacyInsetsImpl {
    public CutoutWindowInsetsCompat(final InsetsCompat insetsCompat,final WindowInsets windowInsets){
        super(insetsCompat,windowInsets);
    }

    public CutoutWindowInsetsCompat(final InsetsCompat insetsCompat,final CutoutWindowInsetsCompat cutoutWindowInsetsCompat){
        super(insetsCompat,cutoutWindowInsetsCompat);
    }

    @Override public InsetsCompat consumeDisplayCutout(){
        // WindowInsets methods return new instances, so this builds a new compat wrapper with the
        // cutout consumed and leaves this object's platformInsets as it was.
        return InsetsCompat.fromPlatform(this.platformInsets.consumeDisplayCutout(),null);
    }

    @Override
    public boolean equals(final Object o){
        if(this == o) {
            return true;
        }
        if(!(o instanceof CutoutWindowInsetsCompat)) {
            return false;
        }
        final CutoutWindowInsetsCompat cutoutWindowInsetsCompat = (CutoutWindowInsetsCompat)o;
        return Objects.equals(this.platformInsets,cutoutWindowInsetsCompat.platformInsets) && Objects.equals(this.visibleInsets,cutoutWindowInsetsCompat.visibleInsets) && BaseInsetsImpl.visibilityEquals(this.visibility,cutoutWindowInsetsCompat.visibility);
    }

    @Override public CutoutInfo getDisplayCutoutCompat(){
        // CutoutInfo.wrap receives whatever getDisplayCutout returns, including null when the
        // window has no cutout.
        return CutoutInfo.wrap(this.platformInsets.getDisplayCutout());
    }

    @Override
    public int hashCode(){
        // This agrees with equals: objects that compare equal share equal platformInsets and so
        // share a hash.
        return this.platformInsets.hashCode();
    }
}
