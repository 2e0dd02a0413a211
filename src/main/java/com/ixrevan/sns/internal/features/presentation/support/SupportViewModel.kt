/*
 * Builds the support screen's state in onPrepare from the SDK's support items and the applicant's
 * data, and turns an item into the link its button opens.
 */
package com.ixrevan.sns.internal.features.presentation.support

import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSSupportItem
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository

/**
 * The support screen's model: the host's support items (SDK.supportItems) under the screen's
 * texts, and the applicant's id for the applicant to copy and quote.
 */
internal class SupportViewModel(
    private val sdk: SNSMobileSDK.SDK,
    private val settingsRepository: SettingsRepository,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<SupportViewState>(commonRepository, dynamicRepository) {

    override fun getDefaultState() = SupportViewState(null, null, null, null, null, emptyList())

    override suspend fun onPrepare() {
        // Every item is wrapped with the INIT step state and keeps its own title and subtitle.
        val items = sdk.supportItems.map { SupportItemState(it, SNSStepState.INIT, null, it.title, it.subtitle) }
        // With no applicant id, the info title and copy label stay null too, and the fragment
        // hides the copy button.
        val applicantId = getData()?.applicant?.id
        val state = SupportViewState(
            getString("sns_support_title"),
            getString("sns_support_subtitle"),
            applicantId?.let { getString("sns_support_applicantId_title") },
            applicantId?.let { getString("sns_support_action_copy") },
            applicantId,
            items,
        )
        updateState { state }
    }

    /** The address the item leads to: a mail to its address or its page. */
    fun linkOf(item: SNSSupportItem): String = when (item.type) {
        // An Email item becomes a mailto link to its value; a Url item's value is opened as it is.
        SNSSupportItem.Type.Email -> "mailto:" + item.value
        SNSSupportItem.Type.Url -> item.value
    }
}
