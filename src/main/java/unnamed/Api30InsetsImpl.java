/*
 * Adapts platform WindowInsets to the compat inset API. Each query maps the compat type mask to a
 * platform type with TypeMapper, asks the wrapped platformInsets, and converts any Insets result
 * back with Insets.toCompatInsets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class Api30InsetsImpl extends BaseInsetsImpl {
    /**
     * Built once at class load from InsetsCompatApi.consumedInsets() with no view, so every caller
     * shares this one instance.
     */
    public static final WindowInsetsCompat ZERO_INSETS = WindowInsetsCompat.toWindowInsetsCompat(InsetsCompatApi.consumedInsets(), null);

    @Override
    public final void onAttachView(View v) {
    }

    public Api30InsetsImpl(WindowInsetsCompat windowInsetsCompat, Api30InsetsImpl api30InsetsImpl) {
        super(windowInsetsCompat, api30InsetsImpl);
    }

    public Api30InsetsImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public Insets getInsets(int i) {
        return Insets.toCompatInsets(platformInsets.getInsets(TypeMapper.toPlatformType(i)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int i) {
        return Insets.toCompatInsets(platformInsets.getInsetsIgnoringVisibility(TypeMapper.toPlatformType(i)));
    }

    @Override
    public boolean isVisible(int i) {
        return platformInsets.isVisible(TypeMapper.toPlatformType(i));
    }
}
