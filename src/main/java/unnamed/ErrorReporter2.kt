/*
 * Reports a JSONException to source's callback as an ErrorResult carrying ESignInitError(4) when
 * run. The reporter byte chooses how the exception message is passed on.
 */
package unnamed

import org.json.JSONException

public class ErrorReporter2 (
    val source: CallbackOwner,
    val initialValue: JSONException,
    val reporter: Byte
) : Runnable {
    /**
     * With reporter 0 the message goes through unchanged, even if null or empty. Any other value
     * replaces a null or empty message with "Unknown error", so reporter 1 with message "" reports
     * "Unknown error".
     */
    override fun run() = when (this.reporter) {
        0.toByte() -> this.source
            .callback
            .onResult(
                ErrorResult(
                    ESignInitError(4.toByte()),
                    this.initialValue
                        .message
                )
            )
        else -> this.source
            .callback
            .onResult(
                initialValue.message?.takeIf { it.isNotEmpty() }?.let {
                    ErrorResult(
                        ESignInitError(4.toByte()),
                        it
                    )
                } ?: ErrorResult(
                    ESignInitError(4.toByte()),
                    "Unknown error"
                )
            )
    }
}
