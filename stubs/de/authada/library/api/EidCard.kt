// Stand-in for the German eID card that de.authada.library reads over NFC (a device): the card held
// to the phone, with its PIN (a 5-digit transport PIN until changed), PUK, CAN, retry counter and
// the holder's data. The library's stand-ins below check secrets against it as the card's chip would.
package de.authada.library.api

class EidCard(
    var pin: String,
    val puk: String,
    val can: String,
    val data: Map<String, String>,
) {
    /** PIN tries left: with one left the CAN must come with the PIN; at none the PUK unblocks it. */
    @Volatile
    var retries = 3

    val isTransportPin: Boolean get() = pin.length == 5

    companion object {
        /** The card on the reader; null when none is held to the phone. -Dixrevan.sns.eidCard=PIN,PUK,CAN,familyName=...,... holds one from the start. */
        @Volatile
        @JvmStatic
        var current: EidCard? = System.getProperty("ixrevan.sns.eidCard")?.split(',')?.takeIf { it.size >= 3 }?.let { part ->
            EidCard(part[0], part[1], part[2], part.drop(3).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
        }
    }
}

/** A wrong secret: after the first wrong try, or with the last try left. */
enum class SecretWrong { FIRST_ATTEMPT, LAST_ATTEMPT }

/** The card access number printed on the card. */
class Can(val value: String)

/** No card on the reader, or the reader lost it. */
class CardLostException(message: String) : Exception(message)

/** Checks [pin] (and [can] when the card asks for it) against the card; the answer goes to [wrong] or is null when right. */
internal fun EidCard.checkPin(pin: String, can: Can?, onCanRequired: () -> Unit, onCanWrong: () -> Unit, onWrong: (SecretWrong) -> Unit, onBlocked: () -> Unit): Boolean {
    synchronized(this) {
        when {
            retries == 0 -> onBlocked()
            retries == 1 && can == null -> onCanRequired()
            retries == 1 && can!!.value != this.can -> onCanWrong()
            pin != this.pin -> {
                retries--
                when (retries) {
                    0 -> onBlocked()
                    1 -> onWrong(SecretWrong.LAST_ATTEMPT)
                    else -> onWrong(SecretWrong.FIRST_ATTEMPT)
                }
            }
            else -> {
                retries = 3
                return true
            }
        }
        return false
    }
}

/** Runs the card exchange off the caller's thread, as the reader does. */
internal fun onReader(block: () -> Unit) = Thread(block, "eid-reader").start()
