/*
 * Shows the consent screen. It inflates the consent layout and fills the title, subtitle, footer
 * and accept button from each success ViewState. A click on the accept button sends
 * ConsentEvent.Accept to its ConsentViewModel. The view model is built by a local factory from the
 * fragment's serviceLocator and from the hosting SNSAppActivity's view model, which serves as its
 * navigator. Agreement texts the model sends as ShowAgreementEvent replace the footer text, and
 * every other event goes to the base handling.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.internal.features.domain.AgreementAcceptUseCase
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity

/** The consent screen: the agreement's texts and the button that accepts them. */
internal class ConsentFragment : BaseFragment<ViewBinding, ViewState, ConsentViewModel>() {

    /**
     * The same "Agreements" type the view model's getDocumentType returns.
     */
    override val idDocSetType: String get() = "Agreements"

    override val viewModel: ConsentViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = serviceLocator.let {
                // requireActivity() is cast to SNSAppActivity, so any other host activity throws
                // ClassCastException when the model is first created.
                ConsentViewModel(it.commonRepository, it.dynamicRepository, AgreementAcceptUseCase(it), it.applicantRepository, (requireActivity() as SNSAppActivity).viewModel) as T
            }
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.sns_fragment_consent, parent, false)
        // The binding only wraps the inflated root; views are later found by id.
        return ViewBinding { root }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the accept button.
        view.requireViewById<View>(R.id.sns_consent_accept).setOnClickListener { viewModel.intent(ConsentEvent.Accept) }
    }

    override fun handleSuccessState(state: ViewState, savedInstanceState: Bundle?) {
        // A state that arrives while the fragment has no view is skipped.
        val view = view ?: return
        view.requireViewById<TextView>(R.id.sns_consent_title).text = state.titleText
        view.requireViewById<TextView>(R.id.sns_consent_subtitle).text = state.subtitleText
        view.requireViewById<TextView>(R.id.sns_consent_footer).text = state.footerText
        view.requireViewById<TextView>(R.id.sns_consent_accept).text = state.acceptText
    }

    override fun handleEvent(event: BaseEvent) {
        // An agreement's full text shows in place of the footer.
        if (event is ShowAgreementEvent) view?.requireViewById<TextView>(R.id.sns_consent_footer)?.text = event.text else super.handleEvent(event)
    }
}
