/*
 * Eid start state holding the mobile token, server URL, certificate PEM, start callback and error
 * callback.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

import de.authada.library.api.authentication.StartCallback
import java.net.URL

internal data class Start(val mobileToken: String, val url: URL, val certificatePem: String, val callback: StartCallback, val errorCallback: (Throwable?) -> Unit) : EidState() {
    /**
     * Prints asterisks in place of the certificate PEM and prints the other fields as they are.
     */
    override fun toString(): String = "Start(certificatePem='***', mobileToken='$mobileToken', url=$url, callback=$callback, errorCallback=$errorCallback)"
}
