/*
 * Reads a field's stored value, or list of values, from the fragment's lazily created
 * FormDataSource, keyed by the field's section id and item id.
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.internal.core.presentation.form.FormDataSource;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;

import java.util.List;

public final class FieldValueResolver {

    public final FormFragment fragment;

    public FieldValueResolver(FormFragment formFragment) {
        this.fragment = formFragment;
    }

    public final String getDisplayValue(BaseFieldModel fieldModel) {
        FormDataSource dataSource = (FormDataSource) fragment.dataSourceLazy.getValue();
        String sectionId = fieldModel.getSectionId();
        String itemId = fieldModel.getItem().getId();
        // A null section id or item id becomes an empty string, so the data source is always
        // queried with non-null keys. The lazy holder is read on every call, and the first lookup
        // creates the data source.
        return dataSource.getValue(sectionId == null ? "" : sectionId, itemId != null ? itemId : "");
    }

    public final List<String> getDisplayValues(BaseFieldModel fieldModel) {
        FormDataSource dataSource = (FormDataSource) fragment.dataSourceLazy.getValue();
        String sectionId = fieldModel.getSectionId();
        String itemId = fieldModel.getItem().getId();
        return dataSource.getValues(sectionId == null ? "" : sectionId, itemId != null ? itemId : "");
    }
}
