/*
 * Runs a Google sign-in on a pool thread, which stays blocked until Credential Manager's prompt
 * ends. The plugin's pendingCall slot names the one sign-in allowed to answer. Each reply is sent
 * only by the code that clears that slot with compareAndSet, so a sign-in that was replaced or
 * cancelled never answers twice.
 */
package com.velrilio.google

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaArgs
import org.json.JSONObject
import shared.PendingSignIn
import unnamed.credentialErrorKind

/**
 * Thread-pool task of a Cordova plugin call, picked by variant.
 */
class SignInTask(
    private val plugin: Any,
    private val args: CordovaArgs,
    private val callback: CallbackContext,
    private val variant: Int,
) : Runnable {
    override fun run() {
        when (variant) {
            26 -> signIn(plugin as GoogleSignInPlugin)
            else -> throw IllegalArgumentException("variant $variant")
        }
    }

    /** GoogleSignIn.signIn: the first argument is {clientId} or the client id. */
    private fun signIn(plugin: GoogleSignInPlugin) {
        // An object argument supplies its clientId, or an empty string when that key is absent;
        // otherwise the first argument itself is the id. For example, [{"clientId":"x"}] and ["x"]
        // both give "x".
        val clientId = args.optJSONObject(0)?.optString("clientId") ?: args.optString(0)
        // A sign-in still pending is failed as concurrent before this one takes its place.
        plugin.finishSignIn(4)
        val pending = PendingSignIn(callback)
        // The pending sign-in is stored before the request starts, so a later call's finishSignIn
        // can find it.
        plugin.pendingCall.set(pending)
        val context = plugin.cordova.context
        try {
            val response = runBlocking {
                // Running inside pending.job ties the request to that job. Cancelling the job ends
                // getCredential, which surfaces here as CancellationException.
                withContext(pending.job) {
                    val option = GetSignInWithGoogleOption.Builder(clientId.orEmpty()).build()
                    CredentialManager.create(context).getCredential(context, GetCredentialRequest.Builder().addCredentialOption(option).build())
                }
            }
            // Any other credential type becomes an error that is reported through fail.
            val credential = response.credential as? CustomCredential
                ?: throw IllegalStateException("No CustomCredential received")
            val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
            if (plugin.pendingCall.compareAndSet(pending, null)) callback.success(JSONObject().put("idToken", idToken))
        } catch (e: CancellationException) {
            // Cancelled by finishSignIn, which has answered the caller already.
        } catch (e: GetCredentialException) {
            // Kinds 1 and 2 are finished through finishSignIn with codes 2 and 1 respectively;
            // every other kind is reported as an error.
            when (credentialErrorKind(e)) {
                1 -> plugin.finishSignIn(2)
                2 -> plugin.finishSignIn(1)
                else -> fail(plugin, pending, e)
            }
        } catch (e: Exception) {
            fail(plugin, pending, e)
        }
    }

    private fun fail(plugin: GoogleSignInPlugin, pending: PendingSignIn, e: Exception) {
        if (plugin.pendingCall.compareAndSet(pending, null)) GoogleSignInPlugin.reportError(callback, e.message ?: e.toString())
    }
}
