/*
 * Turns an application-data item into a form field model. A selection item becomes a
 * SelectionFieldModel whose options are rebuilt as value/name pairs, and a value item becomes an
 * UploadFieldModel holding the value's string form. Both use the "appdata" tag. The second
 * argument is passed to the selection's descriptor and is unused for value items.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.UploadFieldModel;
import com.ixrevan.sns.internal.features.data.model.common.AppDataItem;
import com.ixrevan.sns.internal.features.data.model.common.AppDataSelectItem;
import com.ixrevan.sns.internal.features.data.model.common.AppDataValueItem;
import com.ixrevan.sns.internal.features.data.model.common.ListItem;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.CountryItem;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import unnamed.CollectionUtils;
import unnamed.Unreachable;

public abstract class FormMapper {
    public static final BaseFieldModel toFormField(AppDataItem arg, String arg1) {
        BaseFieldModel field;
        if(arg instanceof AppDataSelectItem) {
            AppDataSelectItem item = (AppDataSelectItem) arg;
            Iterable options = item.options;
            ArrayList items = new ArrayList(CollectionUtils.collectionSizeOrDefault(options, 10));
            // Option order is kept, and each option's value and name become the item's two fields.
            for(ListItem option : (Iterable<ListItem>) options) {
                items.add(new CountryItem(option.value, option.name));
            }
            FieldDescriptor descriptor = new FieldDescriptor(arg1, item.label, null, null, null, null, null, null, items, 0x2FC);
            // When this lookup yields null, the field starts without a selected value.
            CountryItem selected = (CountryItem) CollectionsKt.J(item.selected, items);
            field = new SelectionFieldModel(descriptor, "appdata", selected != null ? selected.value : null, false, null, 56);
        }
        else if(arg instanceof AppDataValueItem) {
            field = new UploadFieldModel(((AppDataValueItem)arg).value.toString(), "appdata");
        }
        else {
            // Any other item type reaches Unreachable.fail, because the method has no mapping for
            // it.
            Unreachable.fail();
            field = null;
        }

        return field;
    }
}
