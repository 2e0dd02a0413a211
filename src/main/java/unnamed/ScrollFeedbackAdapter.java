/*
 * Adapts the platform ScrollFeedbackProvider to ScrollFeedbackListener: one provider is created
 * for the NestedScrollView at construction, and each scroll progress and limit event is forwarded
 * to it with the same arguments.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackAdapter implements ScrollFeedbackListener {

    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackAdapter(NestedScrollView view) {
        android.view.ScrollFeedbackProvider provider;
        provider = android.view.ScrollFeedbackProvider.createProvider(view);
        this.provider = provider;
    }

    @Override
    public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        android.view.ScrollFeedbackProvider provider;
        provider = this.provider;
        provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
    }

    /**
     * isStart tells the provider whether the start or the end limit of the axis was reached.
     */
    @Override
    public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        android.view.ScrollFeedbackProvider provider;
        provider = this.provider;
        provider.onScrollLimit(inputDeviceId, source, axis, isStart);
    }
}
