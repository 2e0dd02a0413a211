/*
 * Serves as the body of the geo view state flow. It checks the applicant and then the config; if
 * either is missing, it reports an error tagged with the document type and returns without
 * emitting. Otherwise it stores on the view model whether the geo document is hidden, along with
 * the country map. It then forwards view states for each geoState value, and transformLatest drops
 * work for an older state once a newer one arrives.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Validates the applicant and config, stores the geo-specific values in the
 * view model and then emits the view states built for each [GeoState].
 */
internal class ApplicantConfigLoader(
    private val state: ScreenDataHolder,
    private val viewModel: GeoViewModel,
) : suspend (FlowCollector<GeoBaseViewModel>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GeoBaseViewModel>) {
        val applicant = state.applicant
        if (applicant == null) {
            geoLog("buildViewStateFlow: applicant null")
            viewModel.throwError(ErrorResult(SNSGeneralException("Geo PoA error. Applicant null")), viewModel.document.type.value)
            return
        }
        val sdkConfig = state.config
        if (sdkConfig == null) {
            geoLog("buildViewStateFlow: config null")
            viewModel.throwError(ErrorResult(SNSGeneralException("Geo PoA error. Config null")), viewModel.document.type.value)
            return
        }

        val doc = applicant.requiredIdDocs().docSets.firstOrNull { it.type.isGeo() }
        // When no geo document set exists, the document counts as not hidden.
        viewModel.documentHidden = doc?.isHidden() ?: false
        viewModel.countries = sdkConfig.countries ?: emptyMap()

        // Missing strings fall back to a default DynamicStrings.
        val labels = state.strings ?: DynamicStrings()
        collector.emitAll(viewModel.geoState.transformLatest(GeoFlowLambda(labels, viewModel)))
    }
}
