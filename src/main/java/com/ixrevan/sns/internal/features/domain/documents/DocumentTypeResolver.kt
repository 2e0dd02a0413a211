/*
 * Turns an upload's review warnings into display texts keyed by page. buildDocTypeTexts joins the
 * localized titles of the available document types. For each page's first warning it picks a
 * template key through resolveKey, which subclasses may override. formatDocTypes then puts the
 * joined titles into that template.
 */
package com.ixrevan.sns.internal.features.domain.documents

import com.ixrevan.sns.internal.core.common.StringResolver
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder

/**
 * Builds the texts of an upload's review warnings: for each uploaded page with a warning, the
 * config's text for its first warning, with the step's other document types put in for
 * "{docTypes}".
 */
open class DocumentTypeResolver(val repositoryExtensions: DependencyHolder) {

    /** The warning texts by page key; a failure while building them is the result's failure. */
    internal fun buildDocTypeTexts(documentPickerConfig: SdkConfig?, warning: Warning, strings: DynamicStrings): Result<Map<String, CharSequence>> = runCatching {
        // The context comes from casting the holder to CoreDomainSettings; if it is not one, the
        // cast throws and runCatching returns a failure.
        val context = (repositoryExtensions as CoreDomainSettings).context
        // Each title is resolved through dynamic strings and then formatted as the server's text.
        val joinedTitles = warning.availableDocs.joinToString("\n") { StringResolver.resolve(title(it, strings), context) }
        // With no config, resolveKey returns "default" and nothing can be looked up, so each
        // warning's text is the bare key "default".
        val localizations = documentPickerConfig?.strings
        // The map keeps results in upload order; null results, and pages without a text, are dropped.
        warning.idDocs.filterNotNull().mapNotNull { uploadResult ->
            // Only the first warning of the review is used; none gives a null text.
            val template = uploadResult.doc?.warnings?.firstOrNull()?.let { first ->
                val key = resolveKey(first, localizations)
                // The key's localized string is the template; without one the key itself stays.
                localizations?.get(key) ?: key
            }
            // A template "Please add {docTypes}" with titles A and B gives "Please add A" and "B"
            // on separate lines. A null key becomes an empty key, and pages sharing a key keep
            // only the last text.
            formatDocTypes(joinedTitles, template)?.let { uploadResult.key.orEmpty() to it }
        }.toMap()
    }

    /** A document type's name in the strings, or the type itself. */
    private fun title(docType: String, strings: DynamicStrings): String = strings.getString("sns_iddoctype_$docType") ?: docType

    /** Falls back to the default key when no localization exists for the warning. */
    open fun resolveKey(docType: String, localizations: Map<String, String>?): String =
        if (localizations?.get(docType) != null) docType else "default"

    companion object {
        /** Substitutes the joined document titles into the template's {docTypes}; a null template gives null. */
        @JvmStatic
        fun formatDocTypes(docTypes: String, template: String?): String? = template?.replace("{docTypes}", docTypes)
    }
}
