package com.ixrevan.sns.internal.core.presentation.intro

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.serialization.json.JsonObject

/** An intro screen's content: the config's intro screens for [step] and [scene]. */
class IntroState(
    val strings: DynamicStrings,
    val introScreens: Map<String, Map<String, JsonObject>>?,
    val step: String,
    val type: String?,
    val scene: String,
    val isBack: Boolean,
) {
    /** Whether the config has content for the step's scene. */
    fun hasResources(): Boolean = introScreens?.get(step)?.get(scene) != null
}
