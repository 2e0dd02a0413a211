/*
 * Single-argument function that forwards to one of three static handlers on
 * BaseDocumentPickerFragment, chosen by the byte passed at construction. This lets one class serve
 * as several document-field callbacks.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public final byte $r8$classId;
    public final BaseDocumentPickerFragment f$0;

    public SwitchFunction(BaseDocumentPickerFragment baseDocumentPickerFragment, byte b) {
        this.$r8$classId = b;
        this.f$0 = baseDocumentPickerFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.$r8$classId;
        BaseDocumentPickerFragment baseDocumentPickerFragment = this.f$0;
        // Selectors 0 and 1 expect an Integer and go to the empty-field and delete handlers. Any
        // other value expects a PhotoDocument and goes to the filled-field handler, so an argument
        // of the wrong type throws ClassCastException.
        switch (b) {
            case 0:
                return BaseDocumentPickerFragment.onEmptyDocumentFieldClicked$lambda$1(baseDocumentPickerFragment, ((Integer) obj).intValue());
            case 1:
                return BaseDocumentPickerFragment.onDeleteButtonClicked$lambda$2(baseDocumentPickerFragment, ((Integer) obj).intValue());
            default:
                return BaseDocumentPickerFragment.onDocumentFieldFilled$lambda$0(baseDocumentPickerFragment, (PhotoDocument) obj);
        }
    }
}
