/*
 * Builds per-upload texts for a document warning. The warning's document types are first turned
 * into formatted titles. Each upload result is then mapped by its key to a localized template,
 * with the titles substituted into the {docTypes} placeholder. resolveKey picks which localization
 * key is looked up, and it is the hook that the selector and no-selector subclasses override. Any
 * exception while building is caught and returned as a Failure instead of the map.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.text.Spanned;

import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.DocumentType;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfigExtensions;
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder;
import com.ixrevan.sns.internal.features.domain.UploadResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CollectionUtils;
import unnamed.Failure;
import unnamed.ResultBox;
import unnamed.ResultFactory;

public class DocumentTypeResolver {

    /**
     * buildDocTypeTexts casts this holder to CoreDomainSettings to reach the text formatter, so a
     * holder of another type makes that cast throw and the method return a Failure.
     */
    @NotNull
    public final DependencyHolder repositoryExtensions;

    public DocumentTypeResolver(@NotNull DependencyHolder dependencyHolder) {
        this.repositoryExtensions = dependencyHolder;
    }

    /**
     * Returns the key-to-text Map on success or a Failure on any exception, so callers must check
     * the result's type; an empty uploadResults gives an empty map.
     */
    @NotNull
    public final Object buildDocTypeTexts(@Nullable SdkConfig sdkConfig, @NotNull Warning warning, @NotNull DynamicStrings dynamicStrings) {
        try {
            Iterable docTypes = warning.docTypes;
            List uploadResults = warning.uploadResults;
            ArrayList titles = new ArrayList<>(CollectionUtils.sizeOrDefault(docTypes, 10));
            // Each document type becomes a Spanned title through the shared text formatter; an
            // empty docTypes leaves titles empty.
            for (String docType : (Iterable<String>) docTypes) {
                DependencyHolder holder = repositoryExtensions;
                titles.add(StringResolver.toSpanned(DocumentType.of(docType).title(dynamicStrings, null), ((CoreDomainSettings) holder).config.textFormatter));
            }
            // One string computed from the titles and "\n" is reused as the {docTypes} value for
            // every entry below, so all upload results get the same title list.
            String joinedTitles = CollectionsKt.M(titles, "\n", null, null, new com.appsflyer.internal.l((byte) 29), 30);
            ArrayList nonNullResults = CollectionsKt.F(uploadResults);
            int expectedSize = MapsKt.j(CollectionUtils.sizeOrDefault(nonNullResults, 10));
            // Capacity never drops below 16, so a small result list still gets a map of 16 while
            // larger counts use expectedSize.
            int capacity = expectedSize < 16 ? 16 : expectedSize;
            // LinkedHashMap keeps upload order; a repeated key overwrites the earlier text but
            // keeps its first position.
            Map texts = new LinkedHashMap<>(capacity);
            for (UploadResult uploadResult : (ArrayList<UploadResult>) nonNullResults) {
                ReviewInfo doc = uploadResult.doc;
                List docTypeList;
                String firstDocType;
                String template;
                // Only the first document type of the result's doc picks the template; a missing
                // doc, docTypes list or first entry gives a null template and so a null text.
                if (doc != null && (docTypeList = doc.docTypes) != null && (firstDocType = (String) CollectionsKt.firstOrNull(docTypeList)) != null) {
                    // With a null sdkConfig no localizations exist, so the base resolveKey returns
                    // "default"; e.g. "passport" with a map holding "passport" stays "passport".
                    template = resolveKey(firstDocType, sdkConfig != null ? SdkConfigExtensions.localizations(sdkConfig) : null);
                    if (sdkConfig != null) {
                        Map localizations = SdkConfigExtensions.localizations(sdkConfig);
                        if (localizations != null) {
                            // The chosen key is replaced by its localized string when one exists;
                            // otherwise the key string itself stays as the template, so "default"
                            // with no entry yields the text "default".
                            String localized = (String) localizations.get(template);
                            if (localized != null) {
                                template = localized;
                            }
                        }
                    }
                } else {
                    template = null;
                }
                // Every upload result gets one entry under its key, even when its text is null.
                Pair pair = TuplesKt.to(uploadResult.key, formatDocTypes(joinedTitles, template));
                texts.put(pair.a, pair.b);
            }
            ResultFactory companion = ResultBox.Companion;
            // The success path returns the plain map unwrapped; only the failure path wraps its
            // exception.
            return texts;
        } catch (Exception e) {
            ResultFactory companion = ResultBox.Companion;
            return new Failure(e);
        }
    }

    /**
     * Identity conversion, valid because Spanned extends CharSequence.
     */
    public static final CharSequence toCharSequence(Spanned spanned) {
        return spanned;
    }

    // Substitutes the joined document titles into the template's {docTypes} placeholder.
    public static final String formatDocTypes(String docTypes, String template) {
        // A null template gives a null text rather than the bare titles.
        if (template != null) {
            return kotlin.text.b.m(template, "{docTypes}", docTypes, false);
        }
        return null;
    }

    // Falls back to the default key when no localization exists for the document type.
    @NotNull
    public String resolveKey(@NotNull String docType, @Nullable Map<String, String> localizations) {
        // Only the key's presence is checked here; its value is read later by buildDocTypeTexts,
        // and a null map always gives "default".
        return (localizations != null ? localizations.get(docType) : null) != null ? docType : "default";
    }
}
