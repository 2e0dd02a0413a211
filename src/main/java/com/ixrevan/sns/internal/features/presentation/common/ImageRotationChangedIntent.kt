/*
 * Intent carrying an image file and the rotation returned for it.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.ScreenContent

import java.io.File

internal data class ImageRotationChangedIntent(val file: File, val rotation: Int) : ScreenContent
