/*
 * Builds the document-selector list stream. The prompt strings are resolved once up front. The
 * id-document, eKYC and selection flows are then combined, and buildDocuments turns each
 * combination into list content that is emitted to the collector.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import android.text.Spanned
import com.ixrevan.sns.internal.core.common.toSpanned
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal suspend fun PhotoViewModel.selectorPromptsFlow(
    dynamicStrings: DynamicStrings,
    collector: FlowCollector<PhotoListenerMarker>,
) {
    val prompt = getString(dynamicStrings, "sns_step_%s_selector_iddoc_prompt")
    val promptShort = getString(dynamicStrings, "sns_step_%s_selector_iddoc_prompt_short")
    val ekycPrompt = getString(dynamicStrings, "sns_step_%s_selector_ekyc_prompt")
    // Built only once the combined list asks for them.
    val ekycSeparator = lazy { buildEkycSeparator(dynamicStrings) }
    // Like the separator, this is computed once and reused by every later combination.
    val selectorListEmptyState = lazy { buildListEmptyText(dynamicStrings) }

    // combine waits until all three flows have emitted at least once, then recomputes on every
    // emission from any of them; emitAll suspends until the combined flow completes.
    collector.emitAll(
        combine(idDocuments, ekycDocuments, footerSource) { documents, ekycItems, selectedItem ->
            buildDocuments(
                documents,
                ekycItems,
                selectedItem,
                ekycPrompt,
                prompt,
                promptShort,
                selectorListEmptyState.value,
                ekycSeparator.value,
            )
        }
    )
}

/**
 * Passes the resolved separator text, possibly null, straight to Divider.
 */
private fun PhotoViewModel.buildEkycSeparator(dynamicStrings: DynamicStrings): Divider {
    return Divider(getString(dynamicStrings, "sns_step_%s_selector_ekyc_separator"))
}

/**
 * Same HTML-to-Spanned path as the footer hint: missing text yields an empty Spanned, and
 * dependencies must be a CoreDomainSettings.
 */
private fun PhotoViewModel.buildListEmptyText(dynamicStrings: DynamicStrings): Spanned {
    val dependencies = dependencies
    val html = getString(dynamicStrings, "sns_step_%s_selector_iddoc_listIsEmpty")
    return (html ?: "").toSpanned((dependencies as CoreDomainSettings).context)
}
