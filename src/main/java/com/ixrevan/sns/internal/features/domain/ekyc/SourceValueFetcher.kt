/*
 * Resolves the display text of an eKYC source from repository strings and applicant state, trying
 * a custom localized key, then the configured title, then the source link's string.
 */
package com.ixrevan.sns.internal.features.domain.ekyc

import com.ixrevan.sns.internal.core.common.KeyPathUtils
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class SourceValueFetcher(
    private val repository: DynamicRepository,
) {

    suspend fun getSourceValue(
        documentTypes: String,
        fieldToLink: String,
        sourceLink: String?,
    ): String? {
        // If strings or applicant state are missing, the result is null.
        val appStrings = repository.loadStrings().dataOrNull() ?: return null
        val appConf = repository.fetchApplicantState(refresh = false).dataOrNull() ?: return null

        val idDocsSetId = KeyPathUtils.extractKey(fieldToLink.split('.'))
        val customI18nKey = String.format(CUSTOM_I18N_KEY_TEMPLATE, documentTypes, idDocsSetId)
        // An empty title is still returned when there is no source link; otherwise the link's
        // string is tried instead.
        val resolvedValue = appConf.ekycSources?.get(idDocsSetId)?.titles?.get(documentTypes)
        // custom string first, then the configured value, then the string behind the source link
        return appStrings.getString(customI18nKey)?.takeIf { it.isNotEmpty() }
            ?: resolvedValue?.takeIf { sourceLink == null || it.isNotEmpty() }
            ?: sourceLink?.let { appStrings.getString(it)?.takeIf(String::isNotEmpty) }
    }

    private companion object {
        /**
         * Filled with the document types, then the set id.
         */
        private const val CUSTOM_I18N_KEY_TEMPLATE = "sns_ekyc_source_%s::%s"
    }

}
