package com.ixrevan.sns.internal.features.presentation.verification

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.Status
import com.ixrevan.sns.internal.features.presentation.utils.DurationFormatter
import java.util.concurrent.TimeUnit

/**
 * The email or phone verification step ([typeName] email or phone): the applicant gives the address or number, the server
 * sends a code to it, and the code typed in the OTP input is checked by the server. A code that
 * does not match is cleared to be typed again; a rejected one starts over from the address.
 */
internal class IdentifierVerificationStepScreen(private val host: StepHost, private val typeName: String) {

    private var identifier: String? = null
    private var requestId: String? = null
    private var codeLength = 6
    private var resendAvailableAt = 0L
    private var codeInput: EditText? = null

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
        resendAvailableAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(response.resendTimeout ?: 60L)
        showCode()
    }

    private fun showCode() {
        host.clear()
        host.message.text = host.activity.getString(R.string.sns_confirmation_code_sent, identifier)
        codeInput = EditText(host.activity).apply {
            tag = CODE_TAG
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(codeLength))
        }
        host.container.addView(codeInput)
        host.primary.setText(R.string.sns_action_confirm)
        host.primary.setOnClickListener { verify() }
        host.secondary.visibility = View.VISIBLE
        host.secondary.setText(R.string.sns_confirmation_code_resend)
        host.secondary.setOnClickListener { resend() }
    }

    private fun verify() {
        val code = codeInput?.text?.toString().orEmpty()
        val id = requestId ?: return
        if (code.length != codeLength) {
            host.message.setText(R.string.sns_confirmation_code_isNotValid)
            return
        }
        host.call { handle(host.api.verifyIdentifierConfirmation(host.applicantId, id, code)) }
    }

    private fun handle(response: IdentifierVerifyResponse) {
        when (response.status) {
            Status.VERIFIED.value -> host.onDone()
            Status.REJECTED.value -> {
                requestId = null
                show()
                host.message.setText(R.string.sns_confirmation_code_rejected)
            }
            else -> {
                codeInput?.setText("")
                host.message.setText(R.string.sns_confirmation_code_isNotValid)
            }
        }
    }

    /** A new code once the resend timeout is over; before that the seconds left show. */
    private fun resend() {
        val left = resendAvailableAt - System.currentTimeMillis()
        if (left > 0) {
            // Whole seconds, rounded down: 1999 ms left shows 0:01.
            host.message.text = host.activity.getString(R.string.sns_confirmation_code_resendCountdown)
                .replace("{time}", DurationFormatter.formatDuration(left / 1000))
        } else {
            identifier?.let(::requestCode)
        }
    }

    companion object {
        const val CODE_TAG = "otp:code"
    }
}
