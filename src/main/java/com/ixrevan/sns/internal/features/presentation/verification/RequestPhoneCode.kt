/*
 * Wraps the repository's requestPhoneCode. On the first call with immediateRequest set, it
 * requests a code at once for the applicant's stored phone. In that case the request runs in the
 * background on viewModelScope, an event fires, and a flow holding CodeRequestState is returned
 * without waiting. Otherwise all four arguments go to requestPhoneCode unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

internal class RequestPhoneCode(
    private val viewModel: PhoneCountryRepository,
) : suspend (SNSVerificationStepViewModel.Step?, CharSequence?, VerifyCodeStepData?, IdentifierVerifyResponse?) -> Flow<*> {
    override suspend operator fun invoke(p1: SNSVerificationStepViewModel.Step?, p2: CharSequence?, p3: VerifyCodeStepData?, p4: IdentifierVerifyResponse?): Flow<*> = with(viewModel) {
        if (immediateRequest && !immediateRequested) {
            // The flag is set before the phone check, so later calls skip this branch while it
            // stays true, even when the phone is blank.
            immediateRequested = true
            AppLogger.i("SNSVerificationStepViewModel", "Try requesting phone number code immediately...")
            // Requires dynamicRepository to be a DataRepositoryImpl; any other type throws
            // ClassCastException here.
            val phone = (dynamicRepository as DataRepositoryImpl).getApplicant(false).phone
            if (!phone.isNullOrBlank()) {
                AppLogger.i("SNSVerificationStepViewModel", "Phone is not empty, requesting phone number code...")
                val actionId = when (identifierType) {
                    ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
                    ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
                }
                viewModelScope.launch(block = RequestPhoneCodeRoutine(this, actionId, this, phone))
                fireEvent(InitErrorCreator)
                return flowOf(CodeRequestState)
            } else {
                AppLogger.i("SNSVerificationStepViewModel", "Phone is empty, start as usual then, skip immediate code request.")
            }
        }
        requestPhoneCode(p1, p2, p3, p4)
    }
}
