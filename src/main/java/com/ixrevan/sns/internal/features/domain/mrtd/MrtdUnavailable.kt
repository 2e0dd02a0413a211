/*
 * A sealed family of MRTD failures for when the chip can't be read on this device, each subclass
 * fixing one MRTDError reason.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.features.data.model.common.MRTDError

/**
 * The document needs its chip read but the device can't ([reason]); [error] is why telling the
 * server failed, null when it was told.
 */
sealed class MrtdUnavailable(val reason: MRTDError, val error: Throwable?) : MrtdFailure {
    /**
     * The text is built from the reason's value, so each subclass gets its own message.
     */
    override fun getMessage(): String = "NFC required but unavailable: ${reason.value}"
}

class ModuleNotFoundResult(error: Throwable?) : MrtdUnavailable(MRTDError.ModuleNotFound, error)

class HardwareUnavailableResult(error: Throwable?) : MrtdUnavailable(MRTDError.HardwareUnavailable, error)

class ModuleMisconfiguredResult(error: Throwable?) : MrtdUnavailable(MRTDError.ModuleMisconfigured, error)

class UnknownMrtdResult(error: Throwable?) : MrtdUnavailable(MRTDError.Unknown, error)
