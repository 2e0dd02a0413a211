package unnamed

import android.content.Context

class TokenFetcher(val context: Context) {

	val service by LazyFactory.create { PasskeyManager(context) }

	suspend fun fetchToken(request: String): String {
		val response = try {
			// Coded failures from the request are rethrown as error results.
			service.requestCredential(context, SignInRequest(listOf(PasskeyOption(request)), 0))
		} catch (ex: CodedFailure) {
			throw ex.toErrorResult()
		}
		// A response that is not a passkey credential, or has no JSON, ends in PasskeyError(4).
		val result = (response.credential as? PasskeyCredential)?.responseJson()
		return result ?: throw PasskeyError(4)
	}

	suspend fun fetchIdentifier(request: String): String {
		val response = try {
			service.registerCredential(context, PasskeyCreationRequest(request))
		} catch (ex: CreationFailure) {
			// Creation failures are rethrown as auth errors, and a non-passkey response also ends
			// in PasskeyError(4).
			throw ex.toAuthError()
		}
		val result = (response as? PasskeyCreationResponse)?.responseJson()
		return result ?: throw PasskeyError(4)
	}

}
