// Stand-in for AndroidX Credential Manager: an on-device provider in the process. Passkeys are real EC P-256
// key pairs kept per relying party (register creates one, authenticate signs with it); Sign in with Google
// hands out an ID token for the device account (system property "credentials.google.account").
package androidx.credentials

import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.nio.ByteBuffer
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse
    suspend fun createCredential(context: Context, request: CreateCredentialRequest): CreateCredentialResponse
    suspend fun clearCredentialState(request: ClearCredentialStateRequest)

    companion object {
        // Every call returns the same in-process provider; the AndroidX manager hands requests to
        // the system's credential providers and their selection UI.
        @JvmStatic
        fun create(context: Context): CredentialManager = DeviceCredentialProvider
    }
}

internal object DeviceCredentialProvider : CredentialManager {
    private class Passkey(val id: String, val rpId: String, val userId: String, val keys: KeyPair, var counter: Int = 0)

    /**
     * Passkeys live only in this map and end with the process; a real provider keeps them beyond
     * it.
     */
    private val passkeys = ConcurrentHashMap<String, Passkey>()
    private val random = SecureRandom()

    override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        /**
         * The first matching option wins with no account picker; AndroidX lets the user choose
         * among the options' credentials.
         */
        for (option in request.credentialOptions) {
            when (option) {
                is GetSignInWithGoogleOption -> return GetCredentialResponse(googleIdToken(option.serverClientId))
                is GetPublicKeyCredentialOption -> return GetCredentialResponse(PublicKeyCredential(assert(context, option.requestJson)))
            }
        }
        throw NoCredentialException("No credentials available")
    }

    override suspend fun createCredential(context: Context, request: CreateCredentialRequest): CreateCredentialResponse {
        if (request !is CreatePublicKeyCredentialRequest) throw CreateCredentialUnknownException("Unsupported request ${request.type}")
        val json = try {
            JSONObject(request.requestJson)
        } catch (e: JSONException) {
            throw CreateCredentialUnknownException("Invalid request JSON")
        }
        val rpId = json.optJSONObject("rp")?.optString("id").orEmpty()
        val userId = json.optJSONObject("user")?.optString("id").orEmpty()
        val challenge = json.optString("challenge")
        if (rpId.isEmpty() || userId.isEmpty() || challenge.isEmpty()) {
            throw CreateCredentialUnknownException("Request needs rp.id, user.id and challenge")
        }
        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val id = b64(ByteArray(16).also(random::nextBytes))
        passkeys[id] = Passkey(id, rpId, userId, keys)
        // This response has no attestationObject, which an AndroidX registration response carries.
        val response = JSONObject()
            .put("clientDataJSON", b64(clientData(context, "webauthn.create", challenge)))
            .put("authenticatorData", b64(authenticatorData(rpId, 0x45, 0)))
            .put("publicKey", b64(keys.public.encoded))
            .put("publicKeyAlgorithm", -7)
            .put("transports", JSONArray().put("internal"))
        return CreatePublicKeyCredentialResponse(credentialJson(id, response).toString())
    }

    /**
     * Does nothing in this stub; AndroidX asks providers to clear any stored sign-in state.
     */
    override suspend fun clearCredentialState(request: ClearCredentialStateRequest) {}

    private fun assert(context: Context, requestJson: String): String {
        val json = try {
            JSONObject(requestJson)
        } catch (e: JSONException) {
            throw GetCredentialUnknownException("Invalid request JSON")
        }
        val rpId = json.optString("rpId")
        val challenge = json.optString("challenge")
        if (rpId.isEmpty() || challenge.isEmpty()) throw GetCredentialUnknownException("Request needs rpId and challenge")
        val allowed = json.optJSONArray("allowCredentials")?.let { a -> (0 until a.length()).map { a.getJSONObject(it).optString("id") } }
        val passkey = passkeys.values.firstOrNull { it.rpId == rpId && (allowed.isNullOrEmpty() || it.id in allowed) }
            ?: throw NoCredentialException("No passkey for $rpId")
        val clientData = clientData(context, "webauthn.get", challenge)
        val authData = authenticatorData(rpId, 0x05, ++passkey.counter)
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(passkey.keys.private)
            update(authData + sha256(clientData))
            sign()
        }
        val response = JSONObject()
            .put("clientDataJSON", b64(clientData))
            .put("authenticatorData", b64(authData))
            .put("signature", b64(signature))
            .put("userHandle", passkey.userId)
        return credentialJson(passkey.id, response).toString()
    }

    private fun googleIdToken(clientId: String): Credential {
        if (clientId.isBlank()) throw GetCredentialUnknownException("serverClientId is empty")
        val email = System.getProperty("credentials.google.account", "user@example.com")
        val now = System.currentTimeMillis() / 1000
        // The token is unsigned in this stub; Google issues RS256-signed ID tokens.
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", clientId)
            .put("sub", b64(sha256(email.toByteArray())).take(21))
            .put("email", email)
            .put("iat", now)
            .put("exp", now + 3600)
        val idToken = b64(header.toString().toByteArray()) + "." + b64(claims.toString().toByteArray()) + "."
        val data = Bundle().apply {
            putString(GoogleIdTokenCredential.BUNDLE_KEY_ID, email)
            putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, idToken)
        }
        return CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data)
    }

    private fun credentialJson(id: String, response: JSONObject) = JSONObject()
        .put("id", id)
        .put("rawId", id)
        .put("type", "public-key")
        .put("authenticatorAttachment", "platform")
        .put("response", response)

    private fun clientData(context: Context, type: String, challenge: String): ByteArray = JSONObject()
        .put("type", type)
        .put("challenge", challenge)
        .put("origin", "android:apk-key-hash:" + context.packageName)
        .toString().toByteArray()

    private fun authenticatorData(rpId: String, flags: Int, counter: Int): ByteArray =
        ByteBuffer.allocate(37).put(sha256(rpId.toByteArray())).put(flags.toByte()).putInt(counter).array()

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    private fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
