/*
 * Probes the class path once, on first read; the value then stays fixed for the process.
 */
package com.ixrevan.sns.internal.util

/** The SDK runs under UI tests (Espresso on the class path): texts that change with time show fixed. */
val isTestMode: Boolean by lazy {
    try {
        Class.forName("androidx.test.espresso.Espresso")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
