/*
 * Runs the submit flow inside the owner's runAction wrapper rather than calling it directly.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal class SubmitDataSuspend(private val owner: ApplicantDataModel) {
    suspend operator fun invoke() {
        owner.runAction { SubmitSuspend(owner).invoke() }
    }
}
