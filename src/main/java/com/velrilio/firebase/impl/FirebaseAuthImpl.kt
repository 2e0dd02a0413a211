/*
 * Signs a user in with a custom token or signs the current user out, and resolves or rejects the
 * plugin call to match.
 */
package com.velrilio.firebase.impl

import com.velrilio.firebase.utils.decodeTokenParam
import com.getcapacitor.PluginCall
import com.google.firebase.auth.FirebaseAuth

internal class FirebaseAuthImpl {
    private val instance = FirebaseAuth.getInstance()

    fun signInUserWithCustomToken(call: PluginCall) {
        val token = call.decodeTokenParam()
        // Null or blank tokens are rejected without contacting Firebase. Otherwise the call
        // settles only when the sign-in task succeeds or fails.
        if (token.isNullOrBlank()) {
            call.reject("Token was empty")
            return
        }

        instance
            .signInWithCustomToken(token)
            .addOnSuccessListener { call.resolve() }
            .addOnFailureListener { call.reject(it.toString()) }
    }

    fun signOutUserOfFirebase(call: PluginCall) {
        // Signs out only when someone is signed in, and resolves the call in both cases.
        if (instance.currentUser != null) instance.signOut()
        call.resolve()
    }
}
