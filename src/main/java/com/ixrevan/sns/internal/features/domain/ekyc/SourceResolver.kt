/*
 * Pairs a field with its source link only when the link exists and document types are present;
 * otherwise it returns null, logging the empty-types case.
 */
package com.ixrevan.sns.internal.features.domain.ekyc

import com.ixrevan.log.logger.Logger
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.EkycPreviewLogTag
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import com.ixrevan.sns.internal.log.LoggerType

object SourceResolver {

    fun getSourcePair(
        sources: Map<String, String>,
        fieldToLink: String,
        documentTypes: List<String>
    ): Pair<String, String>? {
        // A field missing from sources returns null without logging.
        val sourceLink = sources[fieldToLink] ?: return null
        // a link without any sources is reported and dropped
        if (documentTypes.isEmpty()) {
            // Goes only to the Kibana logger type under the EkycPreviewLogTag tag.
            AppLogger.withTypes(listOf(LoggerType.KIBANA)).e(
                LogTagFactory.tagFor(EkycPreviewLogTag),
                "Sources for $fieldToLink are empty"
            )
            return null
        }
        // With sources {a.b: link} and field a.b, the result is (a.b, link); the document types
        // are checked but not returned.
        return fieldToLink to sourceLink
    }

}
