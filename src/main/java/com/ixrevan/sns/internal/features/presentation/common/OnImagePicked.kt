/*
 * Intent forwarding a capture screen's result: the single action result, the composite results and
 * the result code, where either result may be null.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.PickerResults

internal data class OnImagePicked(val result: CameraActionType?, val compositeResult: PickerResults?, val resultCode: Int) : ScreenContent
