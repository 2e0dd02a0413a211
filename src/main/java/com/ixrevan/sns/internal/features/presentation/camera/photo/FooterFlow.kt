/*
 * Resolves the hint HTML and continue-button text once, then collects footerSource so that each
 * selection reaches the collector as a Footer built by FooterStateMapper.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.core.common.toSpanned
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PhotoViewModel.footerFlow(dynamicStrings: DynamicStrings, collector: FlowCollector<@JvmSuppressWildcards Footer>) {
    val dependencies = dependencies
    val html = getString(dynamicStrings, "sns_step_%s_selector_footerHtml")
    // A missing HTML string becomes an empty Spanned, and the cast requires dependencies to also
    // be a CoreDomainSettings.
    val hintText = (html ?: "").toSpanned((dependencies as CoreDomainSettings).context)
    val buttonText = getString(dynamicStrings, "sns_step_%s_selector_action_continue")

    footerSource.collect(
        FooterStateMapper(
            downstream = collector,
            header = hintText,
            message = buttonText,
        )
    )
}
