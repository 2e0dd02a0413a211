// Stand-in for AndroidX Credential Manager's request, response and credential types (only those the app
// builds or reads).
package androidx.credentials

import android.os.Bundle

open class Credential(val type: String, val data: Bundle)

class CustomCredential(type: String, data: Bundle) : Credential(type, data)

/**
 * The data Bundle is empty in this stub; AndroidX stores the response JSON in it under its own
 * key.
 */
class PublicKeyCredential(val authenticationResponseJson: String) :
    Credential(TYPE_PUBLIC_KEY_CREDENTIAL, Bundle()) {
    companion object {
        const val TYPE_PUBLIC_KEY_CREDENTIAL = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
    }
}

abstract class CredentialOption(val type: String)

class GetPublicKeyCredentialOption(val requestJson: String) :
    CredentialOption(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL)

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()
        fun addCredentialOption(option: CredentialOption) = apply { options += option }
        fun build() = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

abstract class CreateCredentialRequest(val type: String)

class CreatePublicKeyCredentialRequest(val requestJson: String) :
    CreateCredentialRequest(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL)

abstract class CreateCredentialResponse(val type: String)

class CreatePublicKeyCredentialResponse(val registrationResponseJson: String) :
    CreateCredentialResponse(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL)

class ClearCredentialStateRequest
