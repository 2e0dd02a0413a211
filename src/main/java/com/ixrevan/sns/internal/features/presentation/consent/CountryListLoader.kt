/*
 * Builds the agreement list for the consent screen from the loaded strings, skips entries the
 * formatter marks as skipped, and emits the result once to the collector. If exactly one item
 * remains, its id is saved as the selected agreement. If no items remain, the screen is finished.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import com.ixrevan.sns.core.data.model.FlowType
import com.ixrevan.sns.internal.core.common.FinishResult
import com.ixrevan.sns.internal.features.data.model.common.CountryNameResolver
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteAgreement
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.utils.AgreementTextFormatter
import kotlinx.coroutines.flow.FlowCollector

internal class CountryListLoader(private val viewModel: ConsentViewModel) {

    /**
     * Written as a FlowCollector extension so it can run inside a flow builder; it emits a single
     * list.
     */
    suspend fun FlowCollector<MutableList<CountryWrapperItem>>.load() {
        val strings = viewModel.getStrings()
        val agreements = arrayListOf<CountryWrapperItem>()

        // The index passed on is the position in the full agreements list, so skipped entries
        // leave gaps: keeping entries 0 and 2 gives indexes 0 and 2.
        strings.agreements?.forEachIndexed { index, remoteAgreement ->
            val item = if (AgreementTextFormatter.helper.isSkipped(remoteAgreement)) {
                null
            } else {
                createItem(remoteAgreement, index)
            }
            item?.let {
                agreements.add(it)
            }
        }
        // A single agreement is selected right away
        if (agreements.size == 1) {
            with(viewModel.selectedAgreementIdDelegate) {
                store.save(agreements.first().id, key)
            }
        }
        // The finish flag is true for any flow type other than Standalone; the empty list is still
        // emitted afterwards.
        if (agreements.isEmpty()) {
            viewModel.finish(FinishResult(viewModel.getData()?.config?.flowType != FlowType.Standalone), true)
        }
        emit(agreements)
    }

    /**
     * A missing country code, or a missing config, yields an empty string. Otherwise the name is
     * resolved from the agreement's info name using the config locale.
     */
    private suspend fun createItem(remoteAgreement: RemoteAgreement, index: Int): CountryWrapperItem {
        return CountryWrapperItem(
            index,
            CountryItem(
                remoteAgreement.country?.code ?: "",
                viewModel.getData()?.config?.let { config ->
                    CountryNameResolver.resolve(
                        remoteAgreement.info?.name,
                        config.locale
                    )
                } ?: ""
            )
        )
    }
}
