package com.ixrevan.sns.internal.features.presentation.videoident

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.log.AppLogger
import java.util.Locale

/**
 * The video ident step: the applicant enters the phone the call can fall back to (saved on the
 * applicant), sees the languages the call can be held in, applies for the call and, once it has
 * taken place, confirms it.
 */
internal class VideoIdentStepScreen(private val host: StepHost) {

    fun show() {
        host.clear()
        // The phone was entered on the project's screen: the step goes on from the languages.
        if ((host.activity as? SNSAppActivity)?.videoIdentPhoneEntered != null) return host.call { showLanguages(host.api.getVideoIdentLanguages().languages) }
        host.message.setText(R.string.sns_videoident_phone)
        val form = FormView(host, listOf(FieldDescriptor(id = PHONE, type = PHONE, required = true)), emptyMap())
        host.primary.setText(R.string.sns_action_continue)
        host.primary.setOnClickListener {
            val phone = form.values()[PHONE]
            val error = FieldValidator.validate(form.fields[0], phone)
            if (form.showErrors(error?.let { mapOf(PHONE to it) }.orEmpty())) savePhone(phone!!)
        }
    }

    private fun savePhone(phone: String) = host.call {
        AppLogger.i(LOG_TAG, "Phone entered, trying to save it in applicant...")
        host.api.updateApplicantDataFields(ApplicantDataForm(mapOf(PHONE to phone)))
        AppLogger.i(LOG_TAG, "Phone successfully saved in applicant!")
        showLanguages(host.api.getVideoIdentLanguages().languages)
    }

    private fun showLanguages(languages: List<String>) {
        host.clear()
        val names = languages.joinToString(", ") { Locale.forLanguageTag(it).getDisplayLanguage(Locale.ENGLISH).ifEmpty { it } }
        host.message.text = host.activity.getString(R.string.sns_videoident_languages, names)
        host.primary.setText(R.string.sns_videoident_apply)
        host.primary.setOnClickListener {
            host.call {
                host.api.applyVideoIdent()
                showConfirm()
            }
        }
    }

    private fun showConfirm() {
        host.clear()
        host.message.setText(R.string.sns_videoident_applied)
        host.primary.setText(R.string.sns_action_confirm)
        host.primary.setOnClickListener {
            host.call {
                host.api.confirmVideoIdent()
                host.onDone()
            }
        }
    }

    companion object {
        const val PHONE = "phone"
        private const val LOG_TAG = "SNSVideoIdent"
    }
}
