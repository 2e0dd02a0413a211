/*
 * Answers questions about intro screens and supported documents by reading SdkConfig's maps.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The config's answer to whether a step shows its intro screens. */
internal object ESignDocumentsAvailable {
    /**
     * True when the config has intro screens for [step]; for the back side of a document
     * ([isBackside]) only when it has the back side's scene.
     */
    fun isIntroRequired(config: SdkConfig, step: String, isBackside: Boolean): Boolean {
        // No entry for the step means no intro, for the front or the back.
        val scenes = config.introScreens?.get(step) ?: return false
        // The back side needs a scene keyed scanBackside, and other scenes don't count for it.
        return if (isBackside) "scanBackside" in scenes else scenes.isNotEmpty()
    }

    /** The countries the config lists documents for, by country code. */
    fun countries(config: SdkConfig) = config.supportedDocuments
}
