/*
 * Resubmits the form fields to the owner with no error list.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal class RefreshSuspend(private val owner: ApplicantDataModel) {
    suspend operator fun invoke() {
        owner.submitFields(null)
    }
}
