/*
 * Eid state holding the PUK together with the unblocker callback and a callback for errors.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

import de.authada.library.api.unblock.Puk
import de.authada.library.api.unblock.UnblockerCallback

internal data class PinUnblock(val puk: Puk, val callback: UnblockerCallback, val errorCallback: (Throwable?) -> Unit) : EidState()
