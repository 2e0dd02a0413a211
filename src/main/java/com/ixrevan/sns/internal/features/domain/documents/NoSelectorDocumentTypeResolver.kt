/*
 * Picks warning templates for screens without a document selector, preferring the _noSelector keys
 * over the ones the base resolver uses.
 */
package com.ixrevan.sns.internal.features.domain.documents

import com.ixrevan.sns.internal.core.domain.CoreDomainSettings

/**
 * Always uses the no-selector key lookup, without checking any view-model flag.
 */
class NoSelectorDocumentTypeResolver(coreDomainSettings: CoreDomainSettings) : DocumentTypeResolver(coreDomainSettings) {

    /**
     * Tries keys from most to least specific: "<docType>_noSelector", docType,
     * "default_noSelector", and finally "default" even when absent.
     */
    override fun resolveKey(docType: String, localizations: Map<String, String>?): String {
        val noSelector = docType + "_noSelector"
        // With docType PASSPORT and only "default_noSelector" present, the third branch wins; with
        // no localizations at all, every lookup is null and "default" is returned.
        return when {
            localizations?.get(noSelector) != null -> noSelector
            localizations?.get(docType) != null -> docType
            localizations?.get("default_noSelector") != null -> "default_noSelector"
            else -> "default"
        }
    }
}
