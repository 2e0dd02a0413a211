/*
 * Resolver variant that prefers no-selector localization keys: resolveKey tries the docType's
 * "_noSelector" key, then docType, then "default_noSelector", and finally "default", returning the
 * first key found in the map.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import java.util.Map;

import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.MathOps;

public final class NoSelectorDocumentTypeResolver extends DocumentTypeResolver {
    public NoSelectorDocumentTypeResolver(@NotNull CoreDomainSettings coreDomainSettings) {
        super(coreDomainSettings);
    }

    @Override // com.ixrevan.sns.internal.features.domain.documents.DocumentTypeResolver
    @NotNull
    public final String resolveKey(@NotNull String docType, @Nullable Map<String, String> localizations) {
        String strV = MathOps.concat(docType, "_noSelector");
        if ((localizations != null ? localizations.get(strV) : null) != null) {
            return strV;
        }
        if ((localizations != null ? localizations.get(docType) : null) != null) {
            return docType;
        }
        // E.g. "passport" with only "default_noSelector" present resolves to "default_noSelector";
        // a null map always ends at "default".
        return ((localizations != null ? localizations.get("default_noSelector") : null) != null ? "default_noSelector" : "default");
    }
}
