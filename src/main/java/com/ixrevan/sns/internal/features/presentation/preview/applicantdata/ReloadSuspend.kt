/*
 * Resubmits the form fields without errors, then switches the owner into its loading state.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal class ReloadSuspend(private val owner: ApplicantDataModel) {
    suspend operator fun invoke() {
        owner.submitFields(null)
        owner.setLoading(true)
    }
}
