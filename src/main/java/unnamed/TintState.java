/*
 * Mutable tint holder whose flags record separately whether a tint list and a tint mode have been
 * set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

// Holds an optional ColorStateList tint and PorterDuff tint mode.
public final class TintState {
    public boolean hasTintList;
    public boolean hasTintMode;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public TintState() {
    }

    /**
     * Nulls both values and clears both flags together, so no flag is left set without its value.
     */
    public final void reset() {
        tintList = null;
        hasTintMode = false;
        tintMode = null;
        hasTintList = false;
    }

    /**
     * The int argument is ignored, and the fields keep their defaults.
     */
    public TintState(int i) {
    }
}
