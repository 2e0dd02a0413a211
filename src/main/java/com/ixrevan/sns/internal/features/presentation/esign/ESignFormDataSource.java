/*
 * Feeds the form layer from ESignViewModel. getValue reads a name from the view model's field
 * value map. getValues turns the required agreements of one document into prefixed field keys, in
 * the order the agreements are stored.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.ixrevan.sns.internal.core.presentation.form.FormDataSource;
import com.ixrevan.sns.internal.features.data.model.esign.ESignAgreement;
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentEntry;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class ESignFormDataSource implements FormDataSource {

    public final ESignViewModel viewModel;

    public ESignFormDataSource(ESignViewModel esignViewModel) {
        this.viewModel = esignViewModel;
    }

    @Override
    public String getValue(String fieldKey, String fieldName) {
        // The lookup uses fieldName alone.
        return viewModel.getFieldValues().get(fieldName);
    }

    @Override
    public List getValues(String sectionName, String docId) {
        // The sns_doc_ prefix is removed case-sensitively before lookup, so "sns_doc_abc" finds
        // entry "abc". An unknown id, or an entry with null agreements, returns null rather than
        // an empty list.
        ESignDocumentEntry entry = (ESignDocumentEntry) viewModel.documentAgreements.get(StringsKt.replace(docId, "sns_doc_", "", false));
        if (entry == null) {
            return null;
        }

        Iterable<ESignAgreement> agreements = entry.agreements;
        if (agreements == null) {
            return null;
        }

        Collection list = new ArrayList(CollectionsKt.collectionSizeOrDefault(agreements, 10));
        for (ESignAgreement agreement : agreements) {
            list.add(agreement);
        }

        Collection collection = new ArrayList();
        for (Object reqObj : list) {
            // Only agreements flagged required are kept; optional ones produce no key.
            if (((ESignAgreement)reqObj).required) collection.add(reqObj);
        }

        ArrayList keyList = new ArrayList(CollectionsKt.collectionSizeOrDefault(collection, 10));
        for (Object reqObj2 : collection) {
            // An agreement with id 7 becomes the key "sns_agr_7".
            keyList.add("sns_agr_" + ((ESignAgreement)reqObj2).id);
        }

        return keyList;
    }
}
