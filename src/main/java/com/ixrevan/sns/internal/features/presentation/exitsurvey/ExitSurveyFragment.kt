/*
 * Runs the exit survey screen. It embeds a form as a child fragment, sends button taps to the view
 * model as intents, and redraws itself from the view model's states. A showing state sets whether
 * continue is enabled and inserts the form only once. A success state logs the chosen reasons,
 * removes the form, hides both buttons and puts a thanks view in its place. The fragment is also
 * the form's host and hands out its own view model.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.databinding.FragmentExitSurveyBinding
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty
import com.ixrevan.sns.internal.core.common.applyAlignment
import com.ixrevan.sns.internal.core.common.applyText
import com.ixrevan.sns.internal.core.common.clearPaddings
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeValue
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.FormHost

internal class ExitSurveyFragment :
    BaseFragment<FragmentExitSurveyBinding, ExitSurveyBaseViewModel, ExitSurveyViewModel>(),
    FormHost {

    /**
     * The factory gets this fragment, the service locator and the fragment arguments. Because the
     * model comes from viewModels, it is scoped to this fragment and kept across configuration
     * changes.
     */
    override val viewModel: ExitSurveyViewModel by viewModels {
        ExitSurveyViewModelFactory(
            this,
            serviceLocator,
            arguments
        )
    }

    override val poweredByText: TextView? by ViewIdProperty<TextView>(R.id.sns_powered)

    private val toolBar: SNSToolbarView? by ViewIdProperty<SNSToolbarView>(R.id.sns_toolbar)

    /**
     * This container holds the embedded form fragment, and after success it holds the inflated
     * thanks layout instead.
     */
    private val content: ViewGroup? by ViewIdProperty<ViewGroup>(R.id.sns_content)

    private val btnContinue: TextView? by ViewIdProperty<TextView>(R.id.sns_continue)

    private val btnSkip: TextView? by ViewIdProperty<TextView>(R.id.sns_skip)

    /**
     * The same fixed type string is passed to the form fragment and to every analytics call in
     * this class.
     */
    override val idDocSetType: String
        get() = "TYPE_UNKNOWN"

    override val logTag: String
        get() = "SNSExitSurveyFragment"

    override fun handleSuccessState(state: ExitSurveyBaseViewModel, payload: Bundle?) {
        when (state) {
            is ExitSurveyShowingState -> {
                btnContinue?.isEnabled = state.buttonEnabled
                // The form is added only when the container has no fragment yet. Later showing
                // states then change only the enabled flag, and the button texts are set just
                // once, together with that first insertion.
                content?.let { contentHolder ->
                    if (childFragmentManager.findFragmentById(
                            contentHolder.id
                        ) == null
                    ) {
                        btnContinue?.text = state.continueText
                        btnSkip?.text = state.skipText
                        // commitNowAllowingStateLoss runs the transaction at once, so the next
                        // showing state already finds the fragment. It also does not throw if the
                        // state has already been saved.
                        childFragmentManager.beginTransaction()
                            .replace(
                                contentHolder.id,
                                FormFragment.newInstance("ExitSurvey", "TYPE_UNKNOWN"),
                                null,
                            )
                            .commitNowAllowingStateLoss()
                    }
                }

            }

            is ExitSurveySuccessState -> {
                // The continue control is logged only here, with the selected options sent as a
                // list under "reasons".
                analyticsDelegate.trackControl(
                    screen,
                    "TYPE_UNKNOWN",
                    Control.ContinueButton,
                    mapOf("reasons" to state.selectedOptions.toList())
                )
                val successText = state.successText
                // The form fragment is removed with an ordinary asynchronous commit, while the
                // container's views are cleared right away below.
                content?.let { contentHolder ->
                    childFragmentManager.findFragmentById(contentHolder.id)?.let { fragment ->
                        childFragmentManager.beginTransaction().remove(fragment).commit()
                    }
                }
                btnContinue?.visibility = View.GONE
                btnSkip?.visibility = View.GONE
                content?.let { contentHolder ->
                    contentHolder.clearPaddings(4)
                    // Any views still in the container are dropped before the thanks layout is
                    // inflated and attached to it (attachToRoot is true).
                    contentHolder.removeAllViews()
                    val contentView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.sns_exit_survey_success, contentHolder, true)
                    contentView.findViewById<SNSImageView>(R.id.sns_success_icon)?.apply {
                        setImageDrawable(
                            AppInfo.iconHandler.onResolveIcon(
                                requireContext(),
                                SNSIconHandler.SNSResultIcons.SUCCESS.imageName
                            )
                        )
                        setSnsStepState(SNSStepState.PROCESSING)
                    }
                    contentView.findViewById<TextView>(R.id.sns_success_title)?.apply {
                        // successText may be null and is passed to applyText as it is.
                        applyText(successText)
                    }
                }
            }

        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentExitSurveyBinding {
        // The layout is inflated without attaching it to the parent.
        return FragmentExitSurveyBinding.inflate(inflater, parent, false)
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolBar?.apply {
            // The toolbar close button is hidden, so skip and continue are the only ways to leave
            // this screen.
            setCloseButtonVisible(false)
        }
        btnSkip
            ?.setOnClickListener(::onSkipClicked)
        btnContinue?.apply {
            // Continue starts disabled until the first showing state supplies its real enabled
            // flag.
            isEnabled = false
            setOnClickListener(::onContinueClicked)
        }
        // Section header alignment from the JSON theme is applied to both buttons.
        val theme = AppInfo.customization?.theme
        if (theme is JsonCustomizationTheme) {
            // Alignment is applied only when the metric is a MetricThemeValue whose value converts
            // to an Int. That one number is passed for both alignment arguments; in any other case
            // the default alignment stays.
            theme.metrics?.get(SNSMetricElement.SECTION_HEADER_ALIGNMENT.value)?.let { element ->
                (element as? MetricThemeValue)?.value?.toInt()?.let { alignment ->
                    applyAlignment(
                        alignment,
                        alignment,
                        null,
                        btnContinue,
                        btnSkip
                    )
                }
            }
        }

    }

    private fun onSkipClicked(v: View) {
        // Skip is logged at the moment of the tap, before the intent is sent.
        analyticsDelegate.trackControl(
            screen,
            "TYPE_UNKNOWN",
            Control.SkipButton,
        )
        viewModel.intent(ExitSurveyActionNo.INSTANCE)
    }

    private fun onContinueClicked(v: View) {
        // Continue is not logged here; its analytics event is sent when the success state arrives.
        viewModel.intent(ExitSurveyActionYes.INSTANCE)
    }

    /**
     * This returns the same instance the fragment observes, so the form host and this screen share
     * one view model.
     */
    override fun createFormViewModel(): FormViewModel = viewModel
}
