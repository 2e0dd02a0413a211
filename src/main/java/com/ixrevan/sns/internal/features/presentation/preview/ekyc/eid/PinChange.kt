/*
 * Eid state holding the old TPin, the new Pin, an optional CAN and an optional last PIN digit,
 * plus PIN-change and error callbacks.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

import de.authada.library.api.Can
import de.authada.library.api.authentication.Pin
import de.authada.library.api.pinChanger.TPin

internal data class PinChange(val oldPin: TPin, val newPin: Pin, val can: Can?, val lastPinDigit: Int?, val callback: EidPinChangeCallback, val errorCallback: (Throwable?) -> Unit) : EidState()
