/*
 * Builds the JavaScript object returned to the web layer: left, top, right and bottom insets in
 * dp, plus a bottomBar entry with the navigation mode and bar height. getInsets turns pixel insets
 * into dp with toDp, which divides by the display density and rounds. getNavigationMode reads the
 * system navigation setting. With no insets snapshot every number is 0, but the mode is still
 * read.
 */
package unnamed;

import com.getcapacitor.JSObject;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.provider.Settings;

import com.capacitor.safearea.SafeAreaPlugin;

public final class SafeAreaInsets {
    public final SafeAreaHost host;
    public final PluginLogger resources;

    public SafeAreaInsets(SafeAreaHost host, PluginLogger resources) {
        // The logger must not be null; getClass throws before any field is assigned.
        resources.getClass();
        this.host = host;
        this.resources = resources;
    }

    public final JSObject getInsets(InsetsSnapshot insets, String tag) {
        // Without a snapshot the object keeps the same keys and shape, so the reader can treat
        // both branches alike.
        if (insets == null) {
            String navModeStr = this.getNavigationMode();
            JSObject insetsData = new JSObject();
            insetsData.putInt(0, "left");
            insetsData.putInt(0, "top");
            insetsData.putInt(0, "right");
            insetsData.putInt(0, "bottom");
            JSObject bottomBarData = new JSObject();
            bottomBarData.putString("mode", navModeStr);
            bottomBarData.putInt(0, "height");

            JSObject result = new JSObject();
            result.putObject(insetsData, "insets");
            result.putObject(bottomBarData, "bottomBar");
            return result;
        } else {
            InsetsImpl impl = insets.impl;
            // Inset values for two type codes are read from the snapshot; getClass makes a null
            // result throw at once.
            InsetValues safeInsets = impl.getInsets(647);
            safeInsets.getClass();
            InsetValues navBarInsets = impl.getInsets(8);
            navBarInsets.getClass();

            int leftPx = safeInsets.left;
            int bottomPx = safeInsets.bottom;
            int left = this.toDp(leftPx);
            int right = this.toDp(safeInsets.right);
            int top = this.toDp(safeInsets.top);
            int bottom = this.toDp(bottomPx);
            // Example at density 2: a content bottom of 48 px and a navigation bottom of 48 px
            // give an extra of 0, navBottom 0 and a used bottom of 24 dp; a navigation bottom of
            // 96 px gives an extra of 48 px, which is 24 dp, so the used bottom stays 0. A
            // negative extra is clamped to 0.
            int navExtraPx = navBarInsets.bottom - bottomPx;
            int usedBottom = 0;
            int navBottom = this.toDp(Math.max(0, navExtraPx));
            // The bottom inset is only used when the navigation bar reaches no further than it.
            if (navBottom <= 0) {
                usedBottom = bottom;
            }
            // The bar height is the bottom value of a third inset type, also converted to dp.
            int barHeight = this.toDp(impl.getInsets(2).bottom);
            String navModeStr = this.getNavigationMode();

            ServiceHolder resources = (ServiceHolder) this.resources;
            if (resources.isLoggingEnabled()) {
                // The two log formats differ only in whether the used bottom equals the raw one;
                // both are logged at level 3.
                if (bottom == usedBottom) {
                    StringBuilder sb = BitOps.startBuilder(left, "[", tag, "]  INSETS raw/used: L=", "");
                    BuilderAppends.appendPair(sb, right, "", top, "");
                    BuilderAppends.appendPair(sb, usedBottom, "", navBottom, " | NAV: mode=");
                    resources.logMessage(3, sb.append(navModeStr).append("").append(barHeight).toString());
                } else {
                    StringBuilder sb = BitOps.startBuilder(left, "[", tag, "]  INSETS used: L=", "");
                    BuilderAppends.appendPair(sb, right, "", top, " B(used)=");
                    BuilderAppends.appendPair(sb, usedBottom, " B(raw)=", bottom, "");
                    resources.logMessage(3, sb.append(navBottom).append(" | NAV: mode=").append(navModeStr).append("").append(barHeight).toString());
                }
            }

            InsetValues adjusted = InsetValues.of(left, top, right, usedBottom);
            int adjustedLeft = adjusted.left;
            int adjustedTop = adjusted.top;
            int adjustedRight = adjusted.right;
            int adjustedBottom = adjusted.bottom;

            JSObject insetsData = new JSObject();
            insetsData.putInt(adjustedLeft, "left");
            insetsData.putInt(adjustedTop, "top");
            insetsData.putInt(adjustedRight, "right");
            insetsData.putInt(adjustedBottom, "bottom");
            JSObject bottomBarData = new JSObject();
            bottomBarData.putString("mode", navModeStr);
            bottomBarData.putInt(barHeight, "height");

            JSObject result = new JSObject();
            result.putObject(insetsData, "insets");
            result.putObject(bottomBarData, "bottomBar");
            return result;
        }
    }

    /**
     * Reads the secure setting navigation_mode. If it is missing or negative, it falls back to the
     * framework integer resource config_navBarInteractionMode, and to -1 when that resource does
     * not exist. Any throwable is captured as a Failure and then mapped to -1.
     */
    public final String getNavigationMode() {
        Object checkedMode = null;
        try {
            ResultCompanion companion = ResultBox.Companion;
            SafeAreaHost host = this.host;
            ContentResolver contentResolver = SafeAreaPlugin.e(host.plugin).getContentResolver();
            int mode = Settings.Secure.getInt(contentResolver, "navigation_mode", -1);
            if (mode < 0) {
                Resources resources = SafeAreaPlugin.e(host.plugin).getResources();
                int backNavMode = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
                if (backNavMode != 0) {
                    mode = SafeAreaPlugin.e(host.plugin).getResources().getInteger(backNavMode);
                } else {
                    mode = -1;
                }
            }
            checkedMode = mode;
        } catch (Throwable ex) {
            ResultCompanion companion = ResultBox.Companion;
            checkedMode = new Failure(ex);
        }
        Object maybeException = checkedMode;
        if (maybeException instanceof Failure) {
            maybeException = -1;
        }
        int mode = ((Number) maybeException).intValue();

        // Values 0 and 1 both report buttons and 2 reports gestural; -1 and any other value report
        // unknown.
        switch (mode) {
            case 0:
                return "buttons";
            case 1:
                return "buttons";
            case 2:
                return "gestural";
            default:
                return "unknown";
        }
    }

    public final int toDp(int px) {
        // Example: 63 px at density 2.625 is 24 dp, while 10 px at density 3 is 3.33 and rounds to
        // 3.
        float density = SafeAreaPlugin.e(this.host.plugin).getResources().getDisplayMetrics().density;
        float dp = px / density;
        return MathFunctions.roundToInt(dp);
    }
}
