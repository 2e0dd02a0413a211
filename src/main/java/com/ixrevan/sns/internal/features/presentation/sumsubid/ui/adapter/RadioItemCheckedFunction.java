/*
 * Wraps DocumentsAdapter.onItemChecked as a two-argument function for radio rows. It unboxes the
 * position and casts the item, then delegates to the adapter captured at construction, always
 * returning Unit.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui.adapter;

import com.ixrevan.sns.internal.features.presentation.sumsubid.SNSSumsubIdDocumentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RadioItemCheckedFunction extends FunctionReferenceImpl implements Function2 {
    public RadioItemCheckedFunction(DocumentsAdapter documentsAdapter) {
        // Arity 2 with the adapter as receiver. The signature string names a method that takes an
        // int and an item and returns void.
        super(2, documentsAdapter, DocumentsAdapter.class, "onItemChecked", "onItemChecked(ILcom/ixrevan/sns/internal/features/presentation/sumsubid/SNSSumsubIdDocumentItem;)V", 0);
    }

    @Override
    public final Object invoke(Object position, Object item) {
        // The boxed position is unboxed through Number.
        int intValue = ((Number) position).intValue();
        SNSSumsubIdDocumentItem documentItem = (SNSSumsubIdDocumentItem) item;
        DocumentsAdapter.onItemChecked((DocumentsAdapter) this.receiver, intValue, documentItem);
        return Unit.INSTANCE;
    }
}
