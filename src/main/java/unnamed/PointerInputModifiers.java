/*
 * Holds a shared default PointerInputData with an empty item list, plus a helper that chains a
 * PointerInputNode, keyed by key and running handler, onto a modifier.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public abstract class PointerInputModifiers {

    public static final PointerInputData DEFAULT_POINTER_KEY = new PointerInputData(EmptyItems.INSTANCE, null);

    public static final Modifier2 pointerInput(Modifier2 modifier, Object key, PointerInputEventHandler handler) {
        return modifier.then(new PointerInputNode(key, null, handler, 6));
    }
}
