/*
 * Turns a list of agreements into one formatted, bulleted message whose links carry the
 * agreement's list position, and maps those links back to what they open. buildAgreementsMessage
 * picks, per item, either buildAgreementLink or buildAgreementText, then bullets, joins and
 * formats the results. resolveForAdapter later parses the index out of a tapped link, so it must
 * get the same list, in the same order, that built the message.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import android.text.SpannableStringBuilder
import com.ixrevan.sns.internal.core.common.StringResolver
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.ModelUtils
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementItem
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder

/**
 * Builds the HTML snippets used to render agreements in the UI:
 * "{link}" substitution with USA-specific button label handling,
 * "{privacyLink}" substitution and bullet-item building.
 */
internal class AgreementTextFormatter(val extensions: DependencyHolder) {

    fun buildAgreementsMessage(config: SdkConfig?, list: List<AgreementItem>): SpannableStringBuilder {
        // Items that yield null are dropped, but i stays the item's original position, so the
        // index in each link still points at the right agreement.
        val items = list.mapIndexedNotNull { i, item ->
            if (helper.existsIn(item)) buildAgreementLink(config, item, i)?.let { StringResolver.resolveText(it) }
            else buildAgreementText(config, item, i)
        }
        // Null when config is null.
        val subTitle = config?.let { ModelUtils.localize("agreements.modalSubTitle", it.strings) }

        // Each entry becomes "- text", and entries are separated by a blank line.
        val bulletList = items.joinToString("\n\n") { it.toBulletItem() }
        // extensions must be a CoreDomainSettings, or the cast throws ClassCastException.
        return StringResolver.toSpannable(
            StringResolver.applyFormatting(
                "$subTitle\n$bulletList",
                (extensions as CoreDomainSettings).config.formatting
            )
        )
    }

    companion object {

        val helper = ESignViewModelFactory()

        fun buildAgreementText(
            config: SdkConfig?,
            agreement: AgreementItem,
            index: Int
        ): String? {
            // Falls back to the generic privacy-policy string when the agreement's own key has no
            // localization; with a null config both are null and the item is skipped.
            var agreementTitle = config?.let { ModelUtils.localize(agreement.key, it.strings) } ?: config?.let {
                ModelUtils.localize(
                    "agreements.privacyPolicy",
                    it.strings
                )
            }
            if (agreementTitle == null) return null
            // Only the region code "USA" switches to the USA button label; a missing label becomes
            // an empty string.
            val buttonLabel = if (agreement.region?.code == "USA") {
                config?.let { ModelUtils.localize("agreements.buttonLabelUSA", it.strings) }
            } else {
                config?.let { ModelUtils.localize("agreements.buttonLabel", it.strings) }
            } ?: ""
            val privacyPolicyLink =
                if (agreement.content?.keys?.firstOrNull()?.contains("customPrivacyLink") == true) {
                    agreement.content?.linkText ?: ""
                } else {
                    "sumsub://agreement-content/$index"
                }
            val privacyPolicyTitle =
                config?.let { ModelUtils.localize("agreements.privacyPolicyPrivacyLabel", it.strings) }
                    ?: ""
            val privacyLabelLink = agreement.content?.url
            agreementTitle = agreementTitle.replace(
                "{link}",
                if (privacyPolicyLink.isEmpty()) buttonLabel
                else "<a href=\"$privacyPolicyLink\">$buttonLabel</a>"
            )
            return agreementTitle.replace(
                "{privacyLink}",
                if (privacyLabelLink.isNullOrEmpty()) privacyPolicyTitle
                else "<a href=\"$privacyLabelLink\">$privacyPolicyTitle</a>"
            )
        }

        /**
         * Reads from defaults, not strings, and returns null when config is null or the key does
         * not resolve.
         */
        fun buildAgreementLink(config: SdkConfig?, agreement: AgreementItem, i: Int): String? =
            config?.let { ModelUtils.localize(agreement.key, it.defaults) }
                ?.replace("{link}", "sumsub://agreement-content/$i")

        val customPrivacyKeys = listOf("customPrivacyNote", "customPrivacyLink")

        fun String.toBulletItem(): CharSequence = "- $this"

        /**
         * Maps a link from the agreement text to what it opens:
         *
         * - "sumsub://agreement-content/{n}"   → the title of agreement[n] as markdown, else its link text
         * - any other link                     → the link itself
         */
        fun resolveForAdapter(rawLink: String, items: List<AgreementItem>?): SourceKey {
            // Links without the agreement-content prefix pass through unchanged.
            if (!rawLink.startsWith("sumsub://agreement-content/")) {
                return DeepLinkSourceKey(rawLink)
            }
            // A non-numeric or out-of-range index, or an item without content, falls back to the
            // raw link.
            val index = rawLink.removePrefix("sumsub://agreement-content/").toIntOrNull()
                ?: return DeepLinkSourceKey(rawLink)
            val item = items?.getOrNull(index) ?: return DeepLinkSourceKey(rawLink)
            val content = item.content ?: return DeepLinkSourceKey(rawLink)
            val description = content.title
            val linkText = content.linkText
            // A non-empty title wins over the link text. When both are empty, the raw link is
            // returned.
            return when {
                !description.isNullOrEmpty() -> MarkdownSourceKey(description)
                !linkText.isNullOrEmpty() -> DeepLinkSourceKey(linkText)
                else -> DeepLinkSourceKey(rawLink)
            }
        }

    }
}
