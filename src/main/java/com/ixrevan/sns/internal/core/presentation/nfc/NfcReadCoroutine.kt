/*
 * Reads an NFC chip through the controller's passport and turns the result into analytics and
 * published state. Attempt counts from readChip are published as they arrive. On success, a
 * Completed NfcScan event is sent and the step moves to SUCCESS. On failure, a Failed event with
 * the error is sent, the failed flag is set, rejection is marked only for aborts, and the step
 * ends in IDLE or ERROR.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

import android.nfc.tech.IsoDep

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder
import com.ixrevan.sns.internal.core.analytics.PrimaryAction
import com.ixrevan.sns.internal.core.analytics.PrimaryActionState
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAborted
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdException
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdFailure
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdSuccess

internal suspend fun NfcReadController.readNfcCoroutine(isoDep: IsoDep) {
    when (val result = passport.readChip(isoDep) { attempts ->
        attemptsState.publish(attempts)
    }) {
        MrtdSuccess -> {
            AnalyticsEventBuilder().action(PrimaryAction.NfcScan).apply {
                states.add(PrimaryActionState.Completed)
                // listOfNotNull drops the sessionId pair when sessionId is null, so params holds
                // either two or three keys.
                listOfNotNull(
                    "numberOfAttempts" to getAttempt(),
                    "reader" to documentType,
                    sessionId?.let {
                        "sessionId" to it
                    }
                ).toMap().also {
                    params = it
                }
                send(false)
            }
            stepState.publish(ReadingStep.SUCCESS)
        }
        is MrtdFailure -> {
            val error = result.message
            AnalyticsEventBuilder().action(PrimaryAction.NfcScan).apply {
                states.add(PrimaryActionState.Failed)
                // On failure the attempt is reported under the key "attempt", not
                // "numberOfAttempts" as on success, and error is added as well.
                listOfNotNull(
                    "attempt" to getAttempt(),
                    "error" to error,
                    "reader" to documentType,
                    sessionId?.let {
                        "sessionId" to it
                    }
                ).toMap().also {
                    params = it
                }
                send(false)
            }

            // failedState is set for every failure, but rejectedState is true only when the result
            // is MrtdAborted.
            failedState.publish(true)
            rejectedState.publish(result is MrtdAborted)

            // SDK errors are handed to the result callback and reading goes back to idle
            if (result is MrtdException && result.cause is SNSException) {
                onResult(result.cause)
                stepState.publish(ReadingStep.IDLE)
            } else {
                stepState.publish(ReadingStep.ERROR)
            }

        }
    }
}
