/*
 * Wraps an optional TransformationMethod and also runs the text through the shared TextProcessor.
 * getTransformation applies the delegate first and the processor second. onFocusChanged only
 * forwards to the delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class TransformationMethodWrapper implements TransformationMethod {
    public final TransformationMethod delegate;

    public TransformationMethodWrapper(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In the layout editor's preview the text is returned untouched, so neither the delegate
        // nor the processor runs.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            charSequence = delegate.getTransformation(charSequence, view);
        }
        // The processor runs only when its load state is 1 and the text is not null, covering the
        // whole text from 0 to its length. In every other case the delegate's output is returned.
        if (charSequence != null && TextProcessor.get().getLoadState() == 1) {
            TextProcessor processor = TextProcessor.get();
            return processor.process(0, charSequence.length(), 0, charSequence);
        }
        return charSequence;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            delegate.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
