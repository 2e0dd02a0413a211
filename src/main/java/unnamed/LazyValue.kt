/*
 * Thread-safe lazily computed value using double-checked locking. A volatile read returns a cached
 * value without locking, and only a caller holding the lock runs the initializer.
 */
package unnamed

import java.io.Serializable

public class LazyValue<out T>(initializer: () -> Any?, lock: Any? = null) : Lazy<Any?>, Serializable {
    private var initializer: (() -> Any?)? = initializer

    @Volatile
    private var cachedValue: Any? = UninitializedValue

    private val lock = lock ?: this

    override val value: Any?
        get() {
            val _v1 = cachedValue
            if (_v1 !== UninitializedValue) {
                return _v1 as T
            }

            // The value is re-read under the lock because another thread may have stored it
            // between the first check and entering synchronized.
            return synchronized(lock) {
                val _v2 = cachedValue
                if (_v2 !== UninitializedValue) {
                    _v2 as T
                } else {
                    // If the initializer throws, nothing is cached and the next access runs it
                    // again.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Dropping the initializer releases whatever it captured, since it isn't
                    // needed again once the value is cached.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes as an initialized holder, which forces the value to be computed first.
     */
    private fun writeReplace(): Any = InitializedLazyValue(value)
}
