package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An error the flow shows on its error screen: the failure that caused it is its cause. */
sealed class ErrorModel(val exception: Throwable?) : Exception(exception?.message, exception), Parcelable

/** A failure the flow cannot go on from. */
@Parcelize
class ErrorResult(val error: Throwable? = null) : ErrorModel(error)

/** The server could not be reached or refused the call. */
@Parcelize
class ServerError(val error: Throwable? = null) : ErrorModel(error)

/** An applicant action failed. */
@Parcelize
class ActionError(val error: Throwable? = null) : ErrorModel(error)
