/*
 * Forwards a point to View.drawableHotspotChanged so the view's drawable hotspots follow it.
 */
package unnamed;

import android.view.View;

public abstract class ViewHotspots {
    public static void setHotspot(View view, float x, float y) {
        view.drawableHotspotChanged(x, y);
    }
}
