/*
 * The secondary constructor turns a BiometricErrorCode into the text of its code and attaches the
 * cause.
 */
package unnamed

/** A plugin failure the web side is told: its message and, when there is one, a code. */
class BiometricException(message: String?, val code: String?) : Exception(message) {
    constructor(errorCode: BiometricErrorCode, message: String?, cause: Throwable?) : this(message, errorCode.code.toString()) {
        initCause(cause)
    }
}
