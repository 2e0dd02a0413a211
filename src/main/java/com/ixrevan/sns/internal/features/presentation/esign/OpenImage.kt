/*
 * Event that carries an image file and its document name for opening.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.core.presentation.base.BaseEvent
import java.io.File

internal data class OpenImage(
	val file: File,
	val docName: String
) : BaseEvent
