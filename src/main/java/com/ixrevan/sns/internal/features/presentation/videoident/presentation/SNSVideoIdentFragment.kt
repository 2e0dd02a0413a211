/*
 * The view model is built by a factory that reads the applicant repository's value and the common
 * repository from the service locator and shares them among the loader, the starter and the status
 * checker. Each state is rendered by handleState: the title shows either the languages or the
 * applied text, the subtitle shows the last error, and a single button first applies for the call
 * and then confirms it.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.internal.features.domain.videoident.ApplicantVideoIdentLoader
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentStarter
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentStatusChecker
import java.util.Locale

/** The video ident step's screen, after the phone: the call's languages, apply, then confirm. */
internal class SNSVideoIdentFragment : BaseFragment2<SNSVideoIdentViewModel.ViewState, SNSVideoIdentViewModel>() {

    override val idDocSetType: String
        get() = "VIDEO_IDENT"

    override val layoutId: Int
        get() = R.layout.sns_fragment_video_ident

    override val viewModel: SNSVideoIdentViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = with(serviceLocator) {
                // Read once, so all three domain objects share the same repository.
                val applicantRepository = applicantInfoRepository.value
                SNSVideoIdentViewModel(
                    ApplicantVideoIdentLoader(applicantRepository, commonRepository),
                    VideoIdentStarter(applicantRepository, commonRepository),
                    VideoIdentStatusChecker(applicantRepository, commonRepository),
                    commonRepository,
                    dynamicRepository,
                ) as T
            }
        }
    }

    override fun handleState(state: SNSVideoIdentViewModel.ViewState, savedInstanceState: Bundle?) {
        val view = view ?: return
        // Each language tag becomes its English name; an unknown tag whose display name is empty
        // keeps the tag itself. For example, ["de", "en"] gives "German, English". The value stays
        // null until the languages are loaded.
        val names = state.languages?.joinToString(", ") { Locale.forLanguageTag(it).getDisplayLanguage(Locale.ENGLISH).ifEmpty { it } }
        // The applied text wins over the languages, and the title is empty while the languages are
        // still loading.
        view.requireViewById<TextView>(R.id.sns_title).text = when {
            state.applied -> getString(R.string.sns_videoident_applied)
            names != null -> getString(R.string.sns_videoident_languages, names)
            else -> ""
        }
        // With no error, the subtitle is cleared.
        view.requireViewById<TextView>(R.id.sns_subtitle).text = state.error.orEmpty()
        view.requireViewById<Button>(R.id.sns_primary_button).apply {
            setText(if (state.applied) R.string.sns_action_confirm else R.string.sns_videoident_apply)
            // Disabled until the languages are loaded and while a call is in progress, both before
            // and after applying.
            isEnabled = names != null && !state.inProgress
            // The listener captures this state's applied flag and is replaced with each state.
            setOnClickListener { if (state.applied) viewModel.onConfirm() else viewModel.onApply() }
        }
    }

    companion object {
        fun newInstance() = SNSVideoIdentFragment()
    }
}
