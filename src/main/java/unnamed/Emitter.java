/*
 * Single-method interface that emits one value, with a Kotlin continuation for suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Emitter {
    Object emit(Object value, Continuation continuation);
}
