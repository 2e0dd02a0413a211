/*
 * The object's initializer registers each flag in the registry in declaration order, and every
 * flag starts off. apply copies the server's answer into the flags whose keys are registered, then
 * calls every listener. Code reads a flag through its field or through all().
 */
package com.ixrevan.sns.internal.ff

import com.ixrevan.sns.internal.ff.core.FeatureFlag
import com.ixrevan.sns.internal.ff.core.FeatureFlagRegistry
import com.ixrevan.sns.internal.ff.core.FeatureFlagValue
import com.ixrevan.sns.internal.ff.model.FeatureFlagResponse
import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's remote feature flags; their values come with the session's start. */
object FeatureFlags {
    @JvmField
    val registry = FeatureFlagRegistry()

    /**
     * Copy-on-write lets listeners be added while a notification is running; each notification
     * iterates over a snapshot of the list.
     */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    /**
     * register returns the already registered flag for a repeated key, so a second registration
     * gives back the same object.
     */
    @JvmField val reviewOptions = registry.register("reviewOptions")
    @JvmField val oldPoa = registry.register("oldPoa")
    @JvmField val reviewOptionsList = registry.register("reviewOptionsList")
    @JvmField val agreements = registry.register("agreements")
    @JvmField val sessionConfig = registry.register("sessionConfig")
    /**
     * The server key differs from the field name, so answers must use
     * "androidApplicantPollingConfig".
     */
    @JvmField val applicantPollingConfig = registry.register("androidApplicantPollingConfig")
    @JvmField val newDocumentPicker = registry.register("newDocumentPicker")
    @JvmField val galleryPicker = registry.register("galleryPicker")
    @JvmField val gallery = registry.register("gallery")
    @JvmField val cameraFullScreen = registry.register("cameraFullScreen")
    @JvmField val fingerprint = registry.register("fingerprint")
    @JvmField val fishermanSimulation = registry.register("fishermanSimulation")
    @JvmField val showMissedKeys = registry.register("showMissedKeys")
    @JvmField val fakeLiveness = registry.register("fakeLiveness")
    @JvmField val writeSystemSettings = registry.register("writeSystemSettings")
    @JvmField val seamlessModeDisabled = registry.register("seamlessModeDisabled")
    @JvmField val eSignDownloadDelay = registry.register("eSignDownloadDelay")
    /** Email and phone steps on the second-generation screens (presentation/verification2). */
    @JvmField val verification2 = registry.register("verification2")

    /** Applies the server's answer: known flags take their values, then the listeners hear. */
    internal fun apply(response: Map<String, FeatureFlagResponse>) {
        for ((key, value) in response) {
            // Keys that are not registered are skipped; a matching key has its value replaced as a
            // whole. For example, an answer {"gallery": enabled true} turns gallery on, while an
            // entry such as "other" is ignored.
            registry.flags[key]?.valueRef?.set(FeatureFlagValue(value.enabled, value.value))
        }
        // Listeners are called even when no key matched, including for an empty answer.
        notifyUpdated()
    }

    fun addListener(listener: () -> Unit) {
        // There is no way to remove a listener, and one added twice is called twice.
        listeners += listener
    }

    fun notifyUpdated() {
        // Listeners run one after another on the calling thread.
        listeners.forEach { it() }
    }

    /**
     * A live view of the map in registration order, not a copy.
     */
    fun all(): Collection<FeatureFlag> = registry.flags.values
}
