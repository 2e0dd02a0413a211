/*
 * Picks the phone number for the phone verification step, preferring the applicant's own phone
 * over a number normalized from the status field, and takes the lock flag from that step.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.core.presentation.form.viewutils.PhoneUtils
import com.ixrevan.sns.internal.features.data.model.common.Applicant

internal class PhoneNumberResolver {
    companion object {
    /**
     * Resolves phone number based on applicant's documents and field status
     */
    @JvmStatic
    fun resolvePhoneNumber(
        applicant: Applicant,
        status: VerificationStatusModel?,
    ): PhoneNumber {
        val document = applicant.steps["PHONE_VERIFICATION"]

        // Field value wins, then its text, then its hint.
        val phone = status?.field?.let { it.value ?: it.text ?: it.hint }
        // Stays null when the status or its map is null.
        val normalized = status?.map?.let { PhoneUtils.normalizePhone(phone, it) }

        val applicantPhone = applicant.phone
        // A non-null applicant phone wins even when blank, so "" is returned as is; only null
        // falls back to the normalized value.
        val finalPhone = when {
            !applicantPhone.isNullOrBlank() -> applicantPhone
            applicantPhone != null -> applicantPhone
            else -> normalized
        }
        // Locked only for a non-blank applicant phone on a locked step; a missing step counts as
        // unlocked.
        val finalLocked = if (applicantPhone.isNullOrBlank()) false else document?.locked == true
        return PhoneNumber(finalPhone, finalLocked)
    }
}
}
