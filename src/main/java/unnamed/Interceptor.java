/*
 * Single-method contract for intercepting an action; the continuation parameter is how a Kotlin
 * suspend function appears to Java.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Interceptor {
    Object intercept(Action action, Continuation continuation);
}
