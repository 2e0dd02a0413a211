/*
 * Base of every fingerprint signal; each returns key/value pairs that the collector flattens into
 * strings.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals

/** One device signal; its entries go into the fingerprint under their metric keys. */
abstract class FingerprintSignal {
    abstract fun toSignalMap(): Map<String, Any?>
}
