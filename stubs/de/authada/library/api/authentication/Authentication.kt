// Stand-in for de.authada.library's authentication (a device-reading SDK): starts a session with the
// eID server's mobile token, URL and certificate, reads the card held to the phone with the PIN (and
// CAN) and sends what it read to the eID server at that URL; answers through the callbacks.
package de.authada.library.api.authentication

import de.authada.library.api.Can
import de.authada.library.api.CardLostException
import de.authada.library.api.EidCard
import de.authada.library.api.SecretWrong
import de.authada.library.api.checkPin
import de.authada.library.api.onReader
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class Pin(val value: String)

class Authentication {
    private var mobileToken: String? = null
    private var url: URL? = null
    @Volatile
    private var stopped = false

    /** Opens the session with the eID server; the certificate must be a PEM one. */
    fun start(mobileToken: String, url: URL, certificatePem: String, callback: StartCallback) {
        if (mobileToken.isBlank() || !certificatePem.contains("BEGIN CERTIFICATE")) {
            callback.onStartFailed(IllegalArgumentException("Invalid token or certificate"))
            return
        }
        this.mobileToken = mobileToken
        this.url = url
        callback.onStarted()
    }

    fun authenticate(pin: Pin, can: Can?, callback: AuthenticationCallback) = onReader {
        val card = EidCard.current
        val token = mobileToken
        val server = url
        when {
            token == null || server == null -> callback.onAuthenticationFailed(IllegalStateException("Authentication is not started"))
            card == null -> callback.onAuthenticationFailed(CardLostException("No card on the reader"))
            card.checkPin(pin.value, can, callback::onCanRequired, callback::onCanWrong, callback::onPinWrong, callback::onPinBlocked) -> try {
                send(server, JSONObject().put("mobileToken", token).put("data", JSONObject(card.data)))
                if (!stopped) callback.onAuthenticated()
            } catch (e: IOException) {
                callback.onAuthenticationFailed(e)
            }
        }
    }

    fun stop() {
        stopped = true
    }

    private fun send(url: URL, body: JSONObject) {
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            if (connection.responseCode !in 200..299) throw IOException("eID server answered ${connection.responseCode}")
        } finally {
            connection.disconnect()
        }
    }
}
