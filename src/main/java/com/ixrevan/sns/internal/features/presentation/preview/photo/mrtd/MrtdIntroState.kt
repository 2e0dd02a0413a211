/*
 * Holds the intro screen's title, markdown body and the more, start and skip labels.
 * MrtdStateCollector builds it for any read state it does not otherwise match, and a null skip
 * label means skipping is not offered.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal class MrtdIntroState(
    val title: CharSequence?,
    bodyMarkdown: String?,
    val actionMore: CharSequence?,
    val actionStart: CharSequence?,
    val actionSkip: CharSequence?
) : MrtdBaseViewModel() {

    /**
     * Accepts a String but exposes a CharSequence, so equals compares through the runtime type's
     * equals, which for String is content equality.
     */
    val bodyMarkdown: CharSequence? = bodyMarkdown

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MrtdIntroState) return false
        if (title != other.title) return false
        if (bodyMarkdown != other.bodyMarkdown) return false
        if (actionMore != other.actionMore) return false
        if (actionStart != other.actionStart) return false
        if (actionSkip != other.actionSkip) return false
        return true
    }

    override fun hashCode(): Int {
        var result = (title?.hashCode() ?: 0) * 31
        result = (result + (bodyMarkdown?.hashCode() ?: 0)) * 31
        result = (result + (actionMore?.hashCode() ?: 0)) * 31
        result = (result + (actionStart?.hashCode() ?: 0)) * 31
        return result + (actionSkip?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "Intro(title=$title, bodyMarkdown=$bodyMarkdown, actionMore=$actionMore, actionStart=$actionStart, actionSkip=$actionSkip)"
}
