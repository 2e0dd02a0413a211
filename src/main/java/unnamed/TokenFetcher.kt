package unnamed

import android.content.Context
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.getcapacitor.PluginCall
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

class TokenFetcher(val context: Context) {

	val service by lazy { CredentialManager.create(context) }

	/** The job of the request in flight, which [cancel] cancels. */
	@Volatile
	private var current: Job? = null

	suspend fun fetchToken(request: String): String {
		val response = try {
			// Coded failures from the request are rethrown as error results.
			service.getCredential(context, GetCredentialRequest(listOf(GetPublicKeyCredentialOption(request))))
		} catch (ex: GetCredentialException) {
			throw ex.toErrorResult()
		}
		// A response that is not a passkey credential, or has no JSON, ends in PasskeyException(4).
		val result = (response.credential as? PublicKeyCredential)?.authenticationResponseJson
		return result ?: throw PasskeyException(4)
	}

	suspend fun fetchIdentifier(request: String): String {
		val response = try {
			service.createCredential(context, CreatePublicKeyCredentialRequest(request))
		} catch (ex: CreateCredentialException) {
			// Creation failures are rethrown as auth errors, and a non-passkey response also ends
			// in PasskeyException(4).
			throw ex.toAuthError()
		}
		val result = (response as? CreatePublicKeyCredentialResponse)?.registrationResponseJson
		return result ?: throw PasskeyException(4)
	}

	/** The call's options are the WebAuthn creation options. */
	suspend fun register(call: PluginCall): String = tracked { fetchIdentifier(call.data.toString()) }

	/** Play builds leave the asset link check to the store-signed app; the request itself is the same. */
	suspend fun registerWithoutAssetlink(call: PluginCall): String = register(call)

	/** The call's options are the WebAuthn request options. */
	suspend fun authenticate(call: PluginCall): String = tracked { fetchToken(call.data.toString()) }

	fun cancel() {
		current?.cancel()
	}

	private suspend fun tracked(block: suspend () -> String): String {
		current = coroutineContext[Job]
		try {
			return block()
		} finally {
			current = null
		}
	}
}

private fun GetCredentialException.toErrorResult(): PasskeyException =
	if (this is GetCredentialCancellationException) PasskeyException(0) else PasskeyException(message ?: type)

private fun CreateCredentialException.toAuthError(): PasskeyException =
	if (this is CreateCredentialCancellationException) PasskeyException(0) else PasskeyException(message ?: type)
