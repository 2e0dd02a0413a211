/*
 * Creates the document capture fragment, choosing between two implementations by the
 * newDocumentPicker feature flag. With the flag off, both entry points hand their values to
 * DocumentCaptureFragmentFactory. With it on, the values are written as arguments into a Bundle on
 * a new DocumentCaptureJ. The PickerRequest overload reads the same fields from the request and
 * delegates to the other overload.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.os.Bundle;

import com.ixrevan.sns.core.presentation.base.BaseFragment2;
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.features.domain.documents.PickerRequest;
import com.ixrevan.sns.internal.ff.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public final class PhotoDocumentPickerFactory {

    public static BaseFragment2 newInstance(boolean z, IdDocSetType applicantInfo2, List<? extends IdentitySide> list, boolean z2, String str, DocCapture$PreferredMode preferredMode, boolean z3, String str2, Document document, boolean z4) {
        if (!FeatureFlags.newDocumentPicker.isEnabled()) {
            // The older path receives neither the document nor the in-place upload flag; those two
            // are used only when the flag is on.
            return DocumentCaptureFragmentFactory.newInstance(z, applicantInfo2, list, z2, str, preferredMode, z3, str2);
        }
        DocumentCaptureJ documentCaptureJ = new DocumentCaptureJ();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_SEAMLESS", z);
        bundle.putString("EXTRA_DOCUMENT_TYPE", applicantInfo2.documentType);
        // Sides are stored as each IdentitySide's value string, in list order.
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(list, 10));
        for (IdentitySide identitySide : list) {
            arrayList.add(identitySide.getValue());
        }
        bundle.putStringArrayList("EXTRA_DOCUMENT_SIDES", new ArrayList<>(arrayList));
        // Gallery is offered if the caller asks for it or the galleryPicker flag is on, so the
        // flag can turn it on but never off.
        bundle.putBoolean("EXTRA_GALLERY_AVAILABLE", z2 || FeatureFlags.galleryPicker.isEnabled());
        // A null preferred mode is written as a null string, so this key is present either way.
        bundle.putString("EXTRA_PREFER_AUTO_CAPTURE", preferredMode != null ? preferredMode.getValue() : null);
        bundle.putBoolean("EXTRA_IS_RETAKE", z3);
        // Unlike the keys above, the only-id-doc, country code and document keys are left out
        // entirely when their value is null.
        if (str != null) {
            bundle.putString("EXTRA_ONLY_ID_DOC", str);
        }
        if (str2 != null) {
            bundle.putString("EXTRA_COUNTRY_CODE", str2);
        }
        if (document != null) {
            bundle.putParcelable("EXTRA_DOCUMENT", document);
        }
        bundle.putBoolean("EXTRA_ALLOW_IN_PLACE_UPLOAD", z4);
        documentCaptureJ.setArguments(bundle);
        return documentCaptureJ;
    }

    public static BaseFragment2 newInstance(PickerRequest pickerRequest) {
        if (!FeatureFlags.newDocumentPicker.isEnabled()) {
            return DocumentCaptureFragmentFactory.newInstance(pickerRequest.isSeamless, pickerRequest.document.getType(), pickerRequest.sides, pickerRequest.gallery, pickerRequest.identityType, pickerRequest.preferredMode, pickerRequest.retake, pickerRequest.countryCode);
        }
        return newInstance(pickerRequest.isSeamless, pickerRequest.document.getType(), pickerRequest.sides, pickerRequest.gallery, pickerRequest.identityType, pickerRequest.preferredMode, pickerRequest.retake, pickerRequest.countryCode, pickerRequest.document, pickerRequest.allowInPlaceUpload);
    }
}
