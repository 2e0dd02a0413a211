/*
 * Defines the contract of a chip reader and its outcomes: Success, or a Failure with a message,
 * whose subclasses mark a refused access key or a thrown error.
 */
package com.ixrevan.sns.internal.features.domain.preview.photo.mrtd

import android.nfc.tech.IsoDep

/**
 * Reads a document's chip held to the phone and hands what it read to the server; the readers
 * live in the SDK's optional NFC modules.
 */
interface MRTDReader {

    /** Reads the chip over [isoDep], telling [reporter] the progress (0 to 100) as it goes. */
    suspend fun read(isoDep: IsoDep, reporter: (Int) -> Unit): Result

    /**
     * Being sealed, a when over Success and Failure covers every outcome. Inside this interface,
     * Exception names the nested class, not kotlin.Exception.
     */
    sealed interface Result

    object Success : Result

    /** The chip was not read: the card was lost, refused the access key or the reading failed. */
    open class Failure(val message: String) : Result

    /** The chip refused the access key. */
    class AccessRejected(message: String) : Failure(message)

    /** The reading failed with [error]. */
    class Exception(val error: Throwable) : Failure(error.message ?: error.javaClass.simpleName)
}
