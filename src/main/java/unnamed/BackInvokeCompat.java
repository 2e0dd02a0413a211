/*
 * Registers and unregisters back-navigation callbacks on the platform OnBackInvokedDispatcher,
 * wrapping the handler in a BackCallbackAdapter. To remove the callback later, pass the object
 * returned by registerBackCallback to unregisterBackCallback along with the same dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokeCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object obj, BackHandler handler) {
        Objects.requireNonNull(handler);
        BackCallbackAdapter callback = new BackCallbackAdapter(handler, (byte) 1);
        // Registers at priority 1000000, which is well above the default priority of 0.
        Unreachable.toDispatcher(obj).registerOnBackInvokedCallback(1000000, callback);
        return callback;
    }

    public static void unregisterBackCallback(Object obj, Object obj2) {
        OnBackInvokedCallback callback = Unreachable.toCallback(obj2);
        Unreachable.toDispatcher(obj).unregisterOnBackInvokedCallback(callback);
    }
}
