/*
 * Each flag holds its value in an AtomicReference, and the whole value object is swapped at once,
 * so a reader always sees enabled and value from the same answer.
 */
package com.ixrevan.sns.internal.ff.core

import java.util.concurrent.atomic.AtomicReference

/** What the server said of a flag: whether it is on and its configuration, if any. */
data class FeatureFlagValue(@JvmField val enabled: Boolean, @JvmField val value: String?)

/** One remote feature flag, known by its key; off until the server's answer is applied. */
class FeatureFlag(@JvmField val key: String) {
    @JvmField
    val valueRef = AtomicReference(FeatureFlagValue(false, null))

    fun isEnabled(): Boolean = valueRef.get().enabled

    fun current(): FeatureFlagValue = valueRef.get()
}

/** The flags the SDK asks the server for, by key. */
class FeatureFlagRegistry {
    @JvmField
    val flags = LinkedHashMap<String, FeatureFlag>()

    /**
     * Returns the existing flag for a key that was already registered.
     */
    fun register(key: String): FeatureFlag = flags.getOrPut(key) { FeatureFlag(key) }
}
