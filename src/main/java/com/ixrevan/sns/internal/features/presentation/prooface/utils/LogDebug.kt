package com.ixrevan.sns.internal.features.presentation.prooface.utils

/** Logs a liveness debug line under the "Prooface" tag. */
internal fun logDebug(message: String) = ProofaceLog.log(message)
