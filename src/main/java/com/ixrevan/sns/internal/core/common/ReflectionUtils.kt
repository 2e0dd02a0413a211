/*
 * Tells whether a class can be found by name.
 */
package com.ixrevan.sns.internal.core.common

/** Looks classes up by name, for the optional modules. */
object ReflectionUtils {
    /** Whether the class [name] is on the classpath. */
    fun isClassAvailable(name: String): Boolean = try {
        // This form of the call also runs the class's static initialisers.
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
