package com.ixrevan.sns.internal.features.presentation.verification2.code

/** The server took the code. */
internal object CodeVerifiedAction : CodeAction

/** The server rejected the request after too many wrong codes. */
internal object CodeSubmittedAction : CodeAction

/** The code was not the one sent; another may be typed. */
internal object CodeRetryAction : CodeAction

/** Asks the code screen to clear the typed code. */
internal object CodeValue
