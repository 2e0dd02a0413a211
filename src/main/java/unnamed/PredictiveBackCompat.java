package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class PredictiveBackCompat extends BackCallbackRegistration {
    public PredictiveBackCompat(OnBackInvokedDispatcher onBackInvokedDispatcher, int priority) {
        // Pass through to the base constructor with both parameters
        super(onBackInvokedDispatcher, priority);
    }
}
