/*
 * Adapts a stream of camera helper content into a stream of helper titles, emitting one title for
 * each incoming value.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import com.ixrevan.sns.internal.core.presentation.helper.camera.BriefDetails
import com.ixrevan.sns.internal.core.presentation.helper.camera.CameraAction
import com.ixrevan.sns.internal.core.presentation.helper.camera.Intro
import com.ixrevan.sns.internal.features.presentation.camera.HelperTitle
import kotlinx.coroutines.flow.FlowCollector

// Maps the current camera helper content to its title.
internal class TitleFlowCollector(
    internal val downstream: FlowCollector<HelperTitle>
) : FlowCollector<CameraAction?> {
    /**
     * Exactly one HelperTitle is emitted per value. The title stays null for null input, for any
     * other action type, or for an Intro whose "title" entry is missing or is not a String.
     */
    override suspend fun emit(value: CameraAction?) {
        var title: String? = null
        when (value) {
            is Intro -> title = value.instuctionsData["title"] as? String
            is BriefDetails -> title = value.title
            else -> Unit
        }

        // A null title is still emitted, so downstream can clear a title left over from earlier
        // content.
        downstream.emit(HelperTitle(title))
    }
}
