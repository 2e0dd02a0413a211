package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequestFailed
import unnamed.Emitter

/**
 * Forwards only the message of each failure downstream; any value that is not a CodeRequestFailed
 * fails the cast.
 */
class PhoneTextCollector(val downstream: Emitter) : Emitter {

    override suspend fun emit(value: Any?) {
        downstream.emit((value as CodeRequestFailed).message)
    }
}
