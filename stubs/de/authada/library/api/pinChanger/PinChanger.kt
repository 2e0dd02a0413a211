// Stand-in for de.authada.library's PIN changer (a device-reading SDK): replaces the card's PIN (the
// 5-digit transport PIN at first) with a new 6-digit one, checking the old PIN as the card does.
package de.authada.library.api.pinChanger

import de.authada.library.api.Can
import de.authada.library.api.CardLostException
import de.authada.library.api.EidCard
import de.authada.library.api.SecretWrong
import de.authada.library.api.authentication.Pin
import de.authada.library.api.checkPin
import de.authada.library.api.onReader

/** The card's current (transport) PIN. */
class TPin(val value: String)

class PinChanger {
    fun changePin(oldPin: TPin, newPin: Pin, can: Can?, callback: PinChangerCallback) = onReader {
        val card = EidCard.current
        when {
            card == null -> callback.onPinChangeFailed(CardLostException("No card on the reader"))
            !newPin.value.matches(Regex("[0-9]{6}")) -> callback.onPinChangeFailed(IllegalArgumentException("The new PIN has 6 digits"))
            card.checkPin(oldPin.value, can, callback::onCanRequired, callback::onCanWrong, callback::onPinWrong, callback::onPinBlocked) -> {
                card.pin = newPin.value
                callback.onPinChanged()
            }
        }
    }

    fun stop() {}
}
