// Stand-in for Google Identity's Credential Manager types: the Sign in with Google option and the ID token
// credential read back from a CustomCredential's data.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CredentialOption

class GetSignInWithGoogleOption(val serverClientId: String) : CredentialOption(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
    class Builder(private val serverClientId: String) {
        fun build() = GetSignInWithGoogleOption(serverClientId)
    }
}

class GoogleIdTokenCredential(val id: String, val idToken: String) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        const val BUNDLE_KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"
        const val BUNDLE_KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"

        @JvmStatic
        fun createFrom(data: Bundle): GoogleIdTokenCredential {
            // A missing ID token throws IllegalArgumentException here; the library's createFrom
            // throws GoogleIdTokenParsingException instead.
            val idToken = data.getString(BUNDLE_KEY_ID_TOKEN) ?: throw IllegalArgumentException("No ID token in the credential data")
            return GoogleIdTokenCredential(data.getString(BUNDLE_KEY_ID).orEmpty(), idToken)
        }
    }
}
