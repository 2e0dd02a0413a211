/*
 * Provides the Capacitor "GoogleSignIn" plugin, which signs in with Google through the Credential
 * Manager and signs out by clearing the stored credential state. signIn asks for a Sign in with
 * Google credential for the given clientId. handleSignIn then turns a Google ID token credential
 * into {idToken}, and handleSignInError maps credential failures to GoogleSignInError names. The
 * two Credential Manager calls are open internal suspend functions, so a subclass can replace
 * them. A new intent cancels activeJob, if one is set.
 */
package com.velrilio.google.signin

import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.CustomCredential
import kotlinx.coroutines.Dispatchers
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import unnamed.GoogleSignInError
import kotlinx.coroutines.Job
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import unnamed.SignInCall
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import unnamed.credentialErrorKind
import kotlinx.coroutines.launch

@CapacitorPlugin(name = "GoogleSignIn")
open class GoogleSignInPlugin : CapitalPlugin() {

    var activeJob: Job? = null

    /**
     * Replaces the base plugin's dispatcher with Dispatchers.IO.
     */
    override val pluginDispatcher: CoroutineDispatcher = Dispatchers.IO

    val authMutex: Mutex = Mutex()

    override fun handleOnNewIntent(data: Intent) {
        logger.logMessage(Log.DEBUG, "handleOnNewIntent()")
        super.handleOnNewIntent(data)
        // Runs after the base handling, so any job held in activeJob is cancelled once the new
        // intent has been processed.
        interruptActiveCall()
    }

    internal open suspend fun clearCredentialState() {
        CredentialManager.create(context).clearCredentialState(ClearCredentialStateRequest())
    }

    /**
     * Builds a request with a single Sign in with Google option. A failed or dismissed request
     * surfaces as a GetCredentialException, which signIn catches.
     */
    internal open suspend fun getCredential(clientId: String): GetCredentialResponse {
        val googleIdOption = GetSignInWithGoogleOption.Builder(clientId).build()
        val request: GetCredentialRequest = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()
        return CredentialManager.create(context).getCredential(context, request)
    }

    fun SignInCall.handleSignIn(result: GetCredentialResponse) {
        val credential = result.credential
        when (credential) {
            is CustomCredential -> {
                // Only this credential type is accepted; any other CustomCredential type is
                // rejected with a message that says so.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        // createFrom parses the credential's data bundle. A parse failure is
                        // caught below and rejects with the exception's message.
                        val googleIdTokenCredential: GoogleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        val jsObject = JSObject()
                        jsObject.put("idToken", googleIdTokenCredential.idToken)
                        resolve(jsObject)
                    } catch (e: Exception) {
                        reject("signIn() type=TYPE_GOOGLE_ID_TOKEN_CREDENTIAL: ${e.message}")
                    }
                } else {
                    reject("signIn() type is NOT TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")
                }
            }

            else -> reject("No CustomCredential received. Credential is ${credential::class.java.simpleName}")
        }
    }

    fun SignInCall.handleSignInError(e: GetCredentialException) {
        when (credentialErrorKind(e)) {
            0 -> reject(GoogleSignInError.GOOGLE_SIGN_IN_PLAY_SERVICES_NOT_AVAILABLE)
            // Kind 1 is checked a second time: if the Play services package is missing or
            // disabled, the failure is reported as Play services not available instead of no
            // credential.
            1 -> if (isPlayServicesAvailable()) {
                reject(GoogleSignInError.GOOGLE_SIGN_IN_NO_CREDENTIAL)
            } else {
                reject(GoogleSignInError.GOOGLE_SIGN_IN_PLAY_SERVICES_NOT_AVAILABLE)
            }
            2 -> reject(GoogleSignInError.GOOGLE_SIGN_IN_CANCELED)
            else -> reject("signIn() error: ${e.message}")
        }
    }

    @PluginMethod
    fun signIn(call: PluginCall) {
        logger.logMessage(Log.DEBUG, "signIn()")
        pluginScope.launch {
            val signInCall = SignInCall(call)
            try {
                // A missing clientId becomes an empty string rather than null. Only
                // GetCredentialException is caught, so other exceptions escape the coroutine
                // without rejecting the call.
                signInCall.handleSignIn(getCredential(call.getString("clientId", null).orEmpty()))
            } catch (e: GetCredentialException) {
                signInCall.handleSignInError(e)
            }
        }
    }

    @PluginMethod
    fun signOut(call: PluginCall) {
        logger.logMessage(Log.DEBUG, "signOut()")
        pluginScope.launch {
            // The call resolves with an empty object only after clearCredentialState returns; if
            // it throws, the call is rejected instead.
            try {
                clearCredentialState()
                call.resolve(JSObject())
            } catch (e: Exception) {
                call.reject("signOut() error: ${e.message}")
            }
        }
    }

    /*= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */
    /* INTERNAL                                                      */
    /*= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */

    private fun interruptActiveCall() {
        pluginScope.launch {
            // The cancel runs inside a launched coroutine, so it happens after handleOnNewIntent
            // has returned. A null activeJob means nothing is cancelled.
            activeJob?.cancel()
        }
    }

    private fun isPlayServicesAvailable(): Boolean =
        try {
            // Returns false both when the package is installed but disabled and when it is absent,
            // because NameNotFoundException maps to false.
            context.packageManager.getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE_NAME, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    companion object {
        private const val GOOGLE_PLAY_SERVICES_PACKAGE_NAME = "com.google.android.gms"
    }

    private fun PluginCall.reject(error: GoogleSignInError) {
        // Rejects with the enum constant's name as the message, for example
        // "GOOGLE_SIGN_IN_CANCELED", and with no code, exception or data.
        reject(error.name, null, null, null)
    }

}
