package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.internal.core.domain.CameraUseCases

/** The host of the flow's screens: it hands them the session's locator and hears how they end. */
interface AppListener {
    val serviceLocator: CameraUseCases

    /** A screen asks to close for [reason]. */
    fun onScreenFinished(reason: FinishReason)

    /** A screen failed with [error] on the step [idDocSetType]. */
    fun onScreenError(error: Throwable, idDocSetType: String?)

    /** A screen shows or hides its progress. */
    fun onScreenProgress(show: Boolean) = Unit
}
