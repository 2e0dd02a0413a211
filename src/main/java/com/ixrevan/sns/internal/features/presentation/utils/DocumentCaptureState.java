/*
 * Keeps the document-capture step's side and sideness in a SavedStateHandle, alongside the
 * document and second-side policy it was given. Each value lives in a PersistentState under its
 * own key, so reads and writes go through the handle rather than plain fields. The static
 * KProperty array supplies the property passed on each write.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.core.presentation.android.PropertyFactory;
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness;

import androidx.lifecycle.SavedStateHandle;

import kotlin.reflect.KProperty;

public final class DocumentCaptureState {
    /**
     * Index 0 describes side and index 1 describes sideness; each setter must pass the matching
     * entry.
     */
    public static final KProperty[] properties;
    public final Document document;
    public final SecondSidePolicy secondSidePolicy;
    public final PersistentState sideStore;
    public final PersistentState sidenessStore;

    static {
        KProperty[] arr_kProperty = new KProperty[2];
        arr_kProperty[0] = PropertyFactory.createProperty(DocumentCaptureState.class, "side", "getSide()Lcom/ixrevan/sns/internal/features/data/model/common/IdentitySide;", 0);
        arr_kProperty[1] = PropertyFactory.createProperty(DocumentCaptureState.class, "sideness", "getSideness()Lcom/ixrevan/sns/internal/features/domain/documents/DocumentSideness;", 0);
        properties = arr_kProperty;
    }

    public DocumentCaptureState(SavedStateHandle arg, Document arg1, SecondSidePolicy arg2) {
        super();
        this.document = arg1;
        this.secondSidePolicy = arg2;
        // Until something is stored under KEY_IDENTITY_SIDE the side reads as Front, and until
        // KEY_DOCUMENT_SIDENESS is set the sideness reads as UNKNOWN.
        this.sideStore = new PersistentState(arg, "KEY_IDENTITY_SIDE", IdentitySide.Front, false);
        this.sidenessStore = new PersistentState(arg, "KEY_DOCUMENT_SIDENESS", DocumentSideness.UNKNOWN, false);
    }

    public final IdentitySide getSide() {
        KProperty property = DocumentCaptureState.properties[0];
        return (IdentitySide)this.sideStore.get();
    }

    /** The side to capture next. */
    public final IdentitySide getIdentitySide() {
        return getSide();
    }

    /**
     * Writes through the handle, so a later getIdentitySide or getSide returns this value.
     */
    public final void setIdentitySide(IdentitySide side) {
        this.sideStore.setValue(this, DocumentCaptureState.properties[0], side);
    }

    /** How many sides the document has, as far as known. */
    public final DocumentSideness getSideness() {
        return (DocumentSideness)this.sidenessStore.get();
    }

    /**
     * Takes the same path as the side setter, using entry 1.
     */
    public final void setSideness(DocumentSideness sideness) {
        this.sidenessStore.setValue(this, DocumentCaptureState.properties[1], sideness);
    }
}
