/*
 * Checks PhoneNumberResolver.resolvePhoneNumber. An applicant's saved phone comes back as it is,
 * and it is locked only when the PHONE_VERIFICATION step's locked value is true.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus.StepStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneNumberResolverTest {

    @Test
    fun theApplicantsPhoneWinsAndIsLockedOnlyWhenItsStepIsLocked() {
        val countries = VerificationStatusModel(mapOf("DEU" to "Germany"), mapOf("DEU" to PhoneMask("+49 ### ########")), "DEU", Credentials("DEU", null, null))
        // A null locked builds no steps map, so the step is missing altogether.
        fun resolve(phone: String?, locked: Boolean?) = PhoneNumberResolver.resolvePhoneNumber(
            ApplicantWithIdDocsStatus(phone = phone, steps = locked?.let { mapOf("PHONE_VERIFICATION" to StepStatus("approved", locked = it)) }.orEmpty()), countries)

        // With no phone saved, the default country DEU gives its calling code 49 without a plus,
        // and it stays unlocked even though the step is locked.
        assertEquals(PhoneNumber("49", false), resolve(null, true))
        assertEquals(PhoneNumber("+4915112345678", false), resolve("+4915112345678", false))
        assertEquals(PhoneNumber("+4915112345678", true), resolve("+4915112345678", true))
    }
}
