package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.log.AppLogger

/** The chip reading's debug log. */
internal fun mrtdLog(tag: String, message: String) = AppLogger.d(tag, message)
