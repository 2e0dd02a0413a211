/*
 * Wraps a downstream collector and turns each CameraAction into a CameraTitle. For IntroData, the
 * title is taken from instructions["title"] if that value is a String. For BriefDetails, its own
 * title is used. Any other action, including null, gives a null title.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.presentation.helper.camera.BriefDetails
import com.ixrevan.sns.internal.core.presentation.helper.camera.CameraAction
import com.ixrevan.sns.internal.core.presentation.helper.camera.IntroData
import com.ixrevan.sns.internal.features.presentation.camera.CameraTitle
import kotlinx.coroutines.flow.FlowCollector

internal class TitleMappingFlowCollector(private val upstream: FlowCollector<CameraTitle>) : FlowCollector<CameraAction?> {

    override suspend fun emit(value: CameraAction?) {
        val title = when (value) {
            is IntroData -> value.instructions["title"] as? String
            is BriefDetails -> value.title
            else -> null
        }
        // Runs for every value, so downstream gets CameraTitle(null) rather than no emission when
        // no title is found.
        upstream.emit(CameraTitle(title))
    }
}
