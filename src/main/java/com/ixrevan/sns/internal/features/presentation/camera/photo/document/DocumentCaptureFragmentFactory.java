/*
 * Builds a DocumentCaptureFragment and packs every launch option into its argument Bundle under
 * fixed EXTRA_ key strings, so renaming a key here must be matched wherever those arguments are
 * read.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.os.Bundle;

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.ff.FeatureFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DocumentCaptureFragmentFactory {
    public static DocumentCaptureFragment newInstance(boolean isSeamless, IdDocSetType applicantInfo, List sides, boolean galleryAvailable, String onlyIdDoc, DocCapture.PreferredMode preferredMode, boolean isRetake, String countryCode) {
        DocumentCaptureFragment fragment = new DocumentCaptureFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_SEAMLESS", isSeamless);
        bundle.putString("EXTRA_DOCUMENT_TYPE", applicantInfo.getType());
        // Sides are stored as their string values; the list is presized from the collection size,
        // or 10 if sides is not a Collection, then copied into the ArrayList the Bundle stores.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sides, 10));
        Iterator it = sides.iterator();
        while (it.hasNext()) {
            arrayList.add(((IdentitySide) it.next()).getValue());
        }
        bundle.putStringArrayList("EXTRA_DOCUMENT_SIDES", new ArrayList<>(arrayList));
        // Gallery access is on when the caller asks for it or the gallery feature flag is enabled,
        // so the flag alone can turn it on.
        bundle.putBoolean("EXTRA_GALLERY_AVAILABLE", galleryAvailable || FeatureFlags.gallery.isEnabled());
        // A null preferredMode is stored as a null string under its key, while a null onlyIdDoc or
        // countryCode below leaves its key out entirely.
        bundle.putString("EXTRA_PREFER_AUTO_CAPTURE", preferredMode != null ? preferredMode.getValue() : null);
        bundle.putBoolean("EXTRA_IS_RETAKE", isRetake);
        if (onlyIdDoc != null) {
            bundle.putString("EXTRA_ONLY_ID_DOC", onlyIdDoc);
        }
        if (countryCode != null) {
            bundle.putString("EXTRA_COUNTRY_CODE", countryCode);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
