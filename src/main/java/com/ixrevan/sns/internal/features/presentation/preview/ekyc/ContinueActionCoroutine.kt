/*
 * Builds an AppData whose action, button label, token, items and config are replaced with the
 * values held here or read from viewModel.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

internal class ContinueActionCoroutine(
    private val viewModel: EkycPreviewViewModel,
    private val token: String,
    private val items: ArrayList<Item>,
    private val config: DocCountryConfig,
) {

    suspend fun run(acc: Any?): com.ixrevan.sns.internal.features.presentation.preview.ekyc.AppData {
        // A null or non-AppData acc falls back to viewModel.loadAppData().
        val data = acc as? com.ixrevan.sns.internal.features.presentation.preview.ekyc.AppData ?: viewModel.loadAppData()
        return data.copy(
            action = viewModel.actionName(),
            buttonAction = viewModel.getString("sns_ekyc_action_continue"),
            token = token,
            items = items,
            config = config,
        )
    }
}
