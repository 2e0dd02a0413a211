/*
 * Eid state carrying the PIN, an optional CAN, an authentication callback and an error callback.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

import de.authada.library.api.Can
import de.authada.library.api.authentication.Pin

internal data class PinAuthentication(val pin: Pin, val can: Can?, val callback: EidAuthCallback, val errorCallback: (Throwable?) -> Unit) : EidState()
