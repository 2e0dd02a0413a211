/*
 * Resolver that consults IdentityPhotoViewModel on every lookup. When isNoSelector() is false it
 * uses the base rule of docType or "default". Otherwise it walks the chain docType_noSelector,
 * docType, default_noSelector, default.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import java.util.Map;

import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPhotoViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class SelectorDocumentTypeResolver extends DocumentTypeResolver {

    @NotNull
    public final IdentityPhotoViewModel identityPhotoViewModel;

    public SelectorDocumentTypeResolver(@NotNull IdentityPhotoViewModel identityPhotoViewModel, @NotNull CoreDomainSettings coreDomainSettings) {
        super(coreDomainSettings);
        this.identityPhotoViewModel = identityPhotoViewModel;
    }

    @Override // com.ixrevan.sns.internal.features.domain.documents.DocumentTypeResolver
    @NotNull
    public final String resolveKey(@NotNull String docType, @Nullable Map<String, String> localizations) {
        // The flag is read on each call, so the same resolver can pick different keys if the view
        // model's state changes between calls.
        if (!this.identityPhotoViewModel.isNoSelector()) {
            return super.resolveKey(docType, localizations);
        }
        String strV = docType + "_noSelector";
        if ((localizations != null ? localizations.get(strV) : null) != null) {
            return strV;
        }
        if ((localizations != null ? localizations.get(docType) : null) != null) {
            return docType;
        }
        // A null localizations map yields "default" on both branches.
        return ((localizations != null ? localizations.get("default_noSelector") : null) != null ? "default_noSelector" : "default");
    }
}
