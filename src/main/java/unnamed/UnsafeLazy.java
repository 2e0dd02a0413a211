/*
 * Lazy value without locking: the first getValue runs the initializer, stores the result and drops
 * the initializer. Concurrent first calls may each run it. Serialization forces the value and
 * writes a SerializedLazy in its place, and direct deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class UnsafeLazy implements Lazy, Serializable {
    public Function0 initializer;
    /**
     * The sentinel marks an unset value, so a computed null still counts as initialized.
     */
    public Object value = UninitializedValue.VALUE;

    // Custom serialization support
    private final Object writeReplace() {
        // Serializing forces evaluation, so only the value is written and the initializer never
        // is.
        return new SerializedLazy(getValue());
    }

    private final void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    @Override
    public final Object getValue() {
        Object result = value;
        if (result == UninitializedValue.VALUE) {
            Function0 func = initializer;
            // Throws NullPointerException if no initializer was set.
            func.getClass();
            result = func.invoke();
            this.value = result;
            // The initializer is released after one use so whatever it references can be
            // collected.
            this.initializer = null;
        }
        return result;
    }

    @Override
    public final boolean isInitialized() {
        return value != UninitializedValue.VALUE;
    }

    @Override
    public final String toString() {
        // Does not force evaluation; an uninitialized value prints the fixed message.
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
