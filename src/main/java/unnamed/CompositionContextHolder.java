/*
 * Builds one shared empty map store when the class loads, and finds a composition context that has
 * been stored as a tag on a view.
 */
package unnamed;

import android.view.View;

import com.velrilio.trading.R;

public abstract class CompositionContextHolder {
    public static final MapBuilder emptyStore;

    static {
        // read so the scatter map defaults are initialised before the store is built
        long[] emptyGroup = ScatterMapDefaults.EMPTY_GROUP;
        emptyStore = new MapBuilder();
    }

    public static final ComposerBase getCompositionContext(View view) {
        ComposerBase composerBase;
        // Returns null when the tag is unset or holds any other type, so callers get null rather
        // than a failed cast.
        Object tag = view.getTag(R.id.androidx_compose_ui_view_composition_context);
        if (tag instanceof ComposerBase) {
            composerBase = (ComposerBase) tag;
        } else {
            composerBase = null;
        }
        return composerBase;
    }
}
