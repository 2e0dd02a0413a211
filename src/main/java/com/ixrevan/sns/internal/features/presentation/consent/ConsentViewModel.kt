/*
 * Backs the consent screen. Its view state is driven by the selected flow: each value maps the
 * loaded strings' agreements into one ViewState with the server's title, subtitle and button
 * texts, and all agreement texts joined into the footer. Accept shows progress and launches
 * AgreementsLoader, which gets this model in two roles. A terms link looks up the agreement by id
 * and fires its text as a ShowAgreementEvent. finish ends the screen and may ask the navigator to
 * continue the flow.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import android.text.SpannableStringBuilder
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.AgreementAcceptUseCase
import com.ixrevan.sns.internal.features.presentation.main.MainNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The consent screen's model: the agreements the server asks the applicant to accept, shown with
 * the server's texts; accepting sends the agreement ([AgreementsLoader]) and the flow goes on.
 */
internal class ConsentViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    val agreementAcceptUseCase: AgreementAcceptUseCase,
    val applicantRepository: ApplicantRepositoryContract,
    private val navigator: MainNavigator,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /** The country row the applicant picked; null while none is. */
    private val selected = MutableStateFlow<CountryWrapperItem?>(null)

    /**
     * Matches the fragment's idDocSetType.
     */
    override fun getDocumentType(): String = "Agreements"

    fun getSelectedItem(): CountryWrapperItem? = selected.value

    /** The agreement to accept: the first the applicant has not accepted yet. */
    suspend fun loadRemoteCountry(): Agreement? = getStrings().agreements?.firstOrNull { it.acceptedAt == null }

    /**
     * As a map of a StateFlow, this emits at once for the current value (null at start) and again
     * on each distinct change of selection.
     */
    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<ViewState> = selected.map { item ->
        val agreements = dataHolder.strings?.agreements.orEmpty()
        // Each agreement gives its text, or its title when it has none, separated by a blank line:
        // texts "A" and null with title "B" give "A\n\nB". With no strings or agreements, the
        // footer is empty.
        ViewState(
            item?.id,
            getString("sns_agreement_title"),
            getString("sns_agreement_subtitle"),
            getString("sns_agreement_action_accept"),
            SpannableStringBuilder(agreements.joinToString("\n\n") { it.text ?: it.title.orEmpty() }),
            emptyList(),
            false,
        )
    }

    override fun intent(action: ScreenContent) {
        when (action) {
            ConsentEvent.Accept -> {
                // Progress shows before the loader is launched.
                showProgress(true)
                viewModelScope.launch { AgreementsLoader(this@ConsentViewModel, this@ConsentViewModel).load() }
            }
            is OnTermsLinksClicked -> viewModelScope.launch {
                // A link whose type matches no agreement id, or an agreement with no text, fires
                // nothing.
                getStrings().agreements?.firstOrNull { it.id == action.type }?.text?.let { fireEvent(ShowAgreementEvent(it)) }
            }
            else -> super.intent(action)
        }
    }

    /** Closes the consent for [reason]; with [continueFlow] the flow goes on from the server's state. */
    fun finish(reason: FinishReason, continueFlow: Boolean) {
        // The base finish runs first; the navigator continues only when continueFlow is true.
        finish(reason)
        if (continueFlow) navigator.continueFlow()
    }
}
