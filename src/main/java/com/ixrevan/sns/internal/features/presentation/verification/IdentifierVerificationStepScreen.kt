package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.core.presentation.screen.Otp
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.Status
import java.util.concurrent.TimeUnit

/**
 * The email or phone verification step ([typeName] email or phone): the applicant gives the address or number, the server
 * sends a code to it, and the code typed in the project's OTP input is checked by the
 * server. A code that does not match opens the input again with the error; a rejected one starts
 * over from the address.
 */
internal class IdentifierVerificationStepScreen(private val host: StepHost, private val typeName: String) {

    private var identifier: String? = null
    private var requestId: String? = null
    private var codeLength = 6
    private var resendTtl = 60
    private var resendAvailableAt = 0L

    fun show() {
        host.clear()
        host.message.setText(if (typeName == "email") R.string.sns_verification_email else R.string.sns_verification_phone)
        val form = FormView(host, listOf(FieldDescriptor(id = typeName, type = typeName, required = true)), mapOf(typeName to identifier))
        host.primary.setText(R.string.sns_action_continue)
        host.primary.setOnClickListener {
            val value = form.values()[typeName]
            val error = FieldValidator.validate(form.fields[0], value)
            if (form.showErrors(error?.let { mapOf(typeName to it) }.orEmpty())) requestCode(value!!)
        }
    }

    private fun requestCode(value: String) = host.call {
        val response = host.api.requestApplicantIdentifierConfirmation(host.applicantId, IdentifierRequest(typeName, value))
        // A response without a requestId leaves the screen as it is.
        val id = response.requestId ?: return@call
        identifier = value
        requestId = id
        codeLength = response.codeLength ?: 6
        resendTtl = (response.resendTimeout ?: 60L).toInt()
        resendAvailableAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(resendTtl.toLong())
        showCode(null)
    }

    /** The OTP input; [error] shows under it. */
    private fun showCode(error: String?) {
        val params = OtpInputParams(identifier, Otp(codeLength, resendTtl), error, resendAvailableAt)
        host.showOtp(typeName, params, onCode = { code, resendAt ->
            resendAvailableAt = resendAt
            requestId?.let { id -> host.call { handle(host.api.verifyIdentifierConfirmation(host.applicantId, id, code)) } }
        }, onResend = { identifier?.let(::requestCode) })
    }

    private fun handle(response: IdentifierVerifyResponse) {
        when (response.status) {
            Status.VERIFIED.value -> host.onDone()
            Status.REJECTED.value -> {
                requestId = null
                show()
                host.message.setText(R.string.sns_confirmation_code_rejected)
            }
            else -> showCode(host.activity.getString(R.string.sns_confirmation_code_isNotValid))
        }
    }
}
