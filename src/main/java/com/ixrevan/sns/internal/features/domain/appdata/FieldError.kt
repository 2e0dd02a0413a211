package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError as Error

/** A field whose value did not pass: the [error], and the [message] to show when it has its own. */
data class FieldError(val field: ApplicantDataField, val error: Error, val message: String? = null)
