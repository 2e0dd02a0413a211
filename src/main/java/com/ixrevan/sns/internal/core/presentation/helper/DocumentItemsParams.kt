/*
 * Groups an applicant, its status and an untyped documents list into one value, with data-class
 * equality and copy.
 */
package com.ixrevan.sns.internal.core.presentation.helper

import com.ixrevan.sns.internal.features.data.model.common.ApplicantStatus
import com.ixrevan.sns.internal.features.data.model.common.Applicant

data class DocumentItemsParams(
    val status: ApplicantStatus,
    val applicant: Applicant,
    val documents: List<*>
)
