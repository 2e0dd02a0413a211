/*
 * Declares a single-method callback for token renewal, usable as a Kotlin lambda.
 */
package com.ixrevan.sns.core.data.listener

/** Asked for a new access token when the server refuses the current one; null gives up. */
fun interface TokenExpirationHandler {
    fun onTokenExpired(): String?
}
