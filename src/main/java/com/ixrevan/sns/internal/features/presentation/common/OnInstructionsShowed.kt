/*
 * Intent telling whether instructions finished with RESULT_OK, along with any payload returned.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.os.Parcelable

import com.ixrevan.sns.core.presentation.base.ScreenContent

internal data class OnInstructionsShowed(val success: Boolean, val payload: Parcelable?) : ScreenContent
