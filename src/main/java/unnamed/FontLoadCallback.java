/*
 * Receives the outcome of an asynchronous font lookup, records it in the shared TextFontState,
 * then notifies the loader. On success the typeface is re-created with the state's style before
 * the loader sees it. On failure only the loaded flag changes, so fontLoaded becomes true either
 * way.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends TypefaceSink {
    public final TextFontState fontState;
    public final WindowInsetsSidesConstants fontLoader;

    public FontLoadCallback(TextFontState fontState, WindowInsetsSidesConstants windowInsetsSidesConstants) {
        this.fontState = fontState;
        this.fontLoader = windowInsetsSidesConstants;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.fontState.fontLoaded = true;
        this.fontLoader.onFontFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextFontState state = this.fontState;
        state.typeface = Typeface.create(typeface, state.style);
        state.fontLoaded = true;
        this.fontLoader.onFontLoaded(state.typeface, false);
    }
}
