/*
 * Answers a Google sign-in plugin call. SignInCall forwards resolve and reject to the call.
 * credentialErrorKind sorts a Credential Manager failure by subclass into one of four kinds.
 */
package unnamed

import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall

/** The Google sign-in failures the web side is told by name. */
enum class GoogleSignInError {
    /**
     * The names are sent as they are, so renaming a constant changes what the web side receives.
     */
    GOOGLE_SIGN_IN_PLAY_SERVICES_NOT_AVAILABLE,
    GOOGLE_SIGN_IN_NO_CREDENTIAL,
    GOOGLE_SIGN_IN_CANCELED,
}

/** One sign-in call being answered. */
class SignInCall(val call: PluginCall) {
    fun resolve(data: JSObject) = call.resolve(data)

    fun reject(message: String) = call.reject(message)

    /** Rejects with the error's name as the message. */
    fun reject(error: GoogleSignInError) = call.reject(error.name, null, null, null)
}

/** 0 the provider is not set up (no Play services), 1 no credential, 2 cancelled, 3 anything else. */
fun credentialErrorKind(e: GetCredentialException): Int = when (e) {
    is GetCredentialProviderConfigurationException -> 0
    is NoCredentialException -> 1
    is GetCredentialCancellationException -> 2
    else -> 3
}
