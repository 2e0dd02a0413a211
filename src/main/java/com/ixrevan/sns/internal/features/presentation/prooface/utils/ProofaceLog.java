/*
 * Sends Prooface messages to AppLogger's debug call under the "Prooface" tag.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils;

public abstract class ProofaceLog {

    public static void log(String msg) {
        com.ixrevan.sns.internal.log.AppLogger.d("Prooface", msg, null);
    }
}
