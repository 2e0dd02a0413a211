package com.ixrevan.sns.internal.features.presentation.esign

import android.widget.CheckBox
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.core.presentation.screen.Otp
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse

/**
 * The e-signature step: init, the data the document is made with, the documents to accept, and the
 * code that confirms the signature. The code is typed in the project's OTP input; one that does not match opens it again with the error.
 */
internal class ESignStepScreen(private val host: StepHost) {

    private var step: String? = null
    /** When a new code may be asked for, as the OTP input counts it. */
    private var resendAt: Long? = null

    fun show() {
        host.clear()
        host.call { render(host.api.initEsign(host.applicantId)) }
    }

    private fun render(response: ESignResponse) {
        when {
            response.status == "COMPLETED" -> return host.onDone()
            response.status == "REJECTED" -> {
                host.clear()
                host.message.setText(R.string.sns_esign_rejected)
                host.primary.setText(R.string.sns_action_retry)
                host.primary.setOnClickListener { show() }
            }
            // Still at the code: the code sent did not match.
            response.step == "otp" && step == "otp" ->
                showCode(response, host.activity.getString(R.string.sns_confirmation_code_isNotValid))
            response.step == "provideData" -> showData(response)
            response.step == "agreement" -> showDocuments(response)
            response.step == "otp" -> {
                resendAt = null
                showCode(response, null)
            }
        }
        step = response.step
    }

    private fun showData(response: ESignResponse) {
        host.clear()
        val form = FormView(host, response.fields, emptyMap())
        host.primary.setText(R.string.sns_action_continue)
        host.primary.setOnClickListener {
            val values = form.values()
            val errors = form.fields.mapNotNull { f -> FieldValidator.validate(f, values[f.id])?.let { f.id!! to it } }.toMap()
            if (form.showErrors(errors)) host.call { render(host.api.provideEsignData(host.applicantId, ESignDocumentRequest(listOf(values)))) }
        }
    }

    private fun showDocuments(response: ESignResponse) {
        host.clear()
        response.documents.forEach { host.container.addView(TextView(host.activity).apply { text = it.name }) }
        val accept = CheckBox(host.activity).apply { tag = ACCEPT_TAG; setText(R.string.sns_esign_accept) }
        host.container.addView(accept)
        host.primary.setText(R.string.sns_action_agree)
        host.primary.setOnClickListener {
            if (!accept.isChecked) {
                host.message.setText(R.string.sns_esign_accept_first)
            } else {
                host.call { render(host.api.requestEsign(host.applicantId, ESignAcceptRequest(mapOf("accepted" to true)))) }
            }
        }
    }

    /** The project's OTP input for the code sent to the recipient; [error] shows under it. */
    private fun showCode(response: ESignResponse, error: String?) {
        host.showOtp("esign", OtpInputParams(response.recipient, Otp(6, null), error, resendAt), onCode = { code, at ->
            resendAt = at
            host.call { render(host.api.confirmEsign(host.applicantId, ESignParams(code))) }
        }, onResend = {
            // A new code: the answer shows the input anew.
            step = null
            host.call { render(host.api.requestEsign(host.applicantId, ESignAcceptRequest(mapOf("accepted" to true)))) }
        })
    }

    companion object {
        const val ACCEPT_TAG = "esign:accept"
    }
}
