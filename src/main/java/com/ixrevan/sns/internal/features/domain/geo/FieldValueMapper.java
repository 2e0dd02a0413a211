/*
 * Pairs each form field with its value from a map keyed by the string value of the field's key. It
 * produces one FilledFormField per input field, in input order.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import com.ixrevan.sns.internal.features.data.model.common.FieldKey;
import com.ixrevan.sns.internal.features.data.model.common.FilledFormField;
import com.ixrevan.sns.internal.features.data.model.common.FormField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import unnamed.CollectionUtils;

public abstract class FieldValueMapper {
    public static final ArrayList mapWithValues(List list, Map map) {
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
        for (FormField field : (List<FormField>) list) {
            FieldKey key = field.fieldKey;
            String value = null;
            // A field with no key looks up the null key in the map.
            Object rawValue = map.get(key != null ? key.getValue() : null);
            // Only string values count; anything else is treated as missing.
            if (rawValue instanceof String) {
                value = (String) rawValue;
            }
            // The flag is true only for a non-null, non-blank value. For example, "  " is kept as
            // the value but gets flag false.
            arrayList.add(new FilledFormField(field, value, true ^ (value == null || StringsKt.isBlank(value))));
        }
        return arrayList;
    }
}
