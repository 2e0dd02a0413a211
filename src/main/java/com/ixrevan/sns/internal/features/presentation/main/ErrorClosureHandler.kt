/*
 * A fun interface, so the view model can pass a lambda as the error screen's closure listener and
 * receive each ErrorClosure event.
 */
package com.ixrevan.sns.internal.features.presentation.main

import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorClosure
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorClosureListener

/** The flow's answer to the error screen's closing. */
internal fun interface ErrorClosureHandler : ErrorClosureListener {
    fun onClosure(event: ErrorClosure)
}
