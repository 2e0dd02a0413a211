// Stand-in for de.authada.library's PIN unblocker (a device-reading SDK): the card's PUK gives a
// blocked PIN its three tries back.
package de.authada.library.api.unblock

import de.authada.library.api.CardLostException
import de.authada.library.api.EidCard
import de.authada.library.api.onReader

class Puk(val value: String)

class Unblocker {
    fun unblock(puk: Puk, callback: UnblockerCallback) = onReader {
        val card = EidCard.current
        when {
            card == null -> callback.onUnblockFailed(CardLostException("No card on the reader"))
            puk.value != card.puk -> callback.onPukWrong()
            else -> {
                card.retries = 3
                callback.onUnblocked()
            }
        }
    }

    fun stop() {}
}
