/*
 * Lists the steps of an NFC chip read, and the read coroutine always ends in SUCCESS, ERROR or
 * IDLE.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

internal enum class ReadingStep {

    IDLE,
    LISTENING,
    READING,
    SUCCESS,
    ERROR,

}
