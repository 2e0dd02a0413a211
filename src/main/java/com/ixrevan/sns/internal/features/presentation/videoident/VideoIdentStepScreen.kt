package com.ixrevan.sns.internal.features.presentation.videoident

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.StepHost
import java.util.Locale

/**
 * The video ident step, once the phone is entered on the project's screen (EnterPhoneFragment): the applicant sees the languages the call can be held in, applies for the call and, once it has
 * taken place, confirms it.
 */
internal class VideoIdentStepScreen(private val host: StepHost) {

    fun show() {
        host.clear()
        host.call { showLanguages(host.api.getVideoIdentLanguages().languages) }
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
}
