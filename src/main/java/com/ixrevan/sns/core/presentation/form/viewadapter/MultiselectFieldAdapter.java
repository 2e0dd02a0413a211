/*
 * Binds a multiselect form field from its model. The model's option items become list items for
 * the view, and an item's position stands in for a missing code or name. A callback reports every
 * selection change, and the grouping flag is then set. bindTypedField is the entry point from the
 * base adapter; it narrows the generic view and model before delegating to bindMultiselect.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectFieldModel;
import com.ixrevan.sns.internal.features.data.model.common.ListItem;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.CountryItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class MultiselectFieldAdapter extends BaseFormFieldAdapter {
    /**
     * Captured so the selection callback can report changes; it may be null, in which case changes
     * are silently not reported.
     */
    public final FieldActionListener formListener;

    public MultiselectFieldAdapter(SNSApplicantDataMutilselectFieldView item, FieldActionListener actionListener,
                                   FieldValueResolver valueResolver) {
        super(item, actionListener, valueResolver);
        formListener = actionListener;
    }

    /**
     * Both casts throw ClassCastException unless the caller pairs this adapter with a multiselect
     * view and model; pos is not used.
     */
    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView item, BaseFieldModel fieldModel, int pos) {
        bindMultiselect((SNSApplicantDataMutilselectFieldView) item, (MultiSelectFieldModel) fieldModel);
    }

    public final void bindMultiselect(SNSApplicantDataMutilselectFieldView view, MultiSelectFieldModel item) {
        List<ListItem> countries = new ArrayList<>();
        List<CountryItem> countryItems = item.options.items;
        if (countryItems != null) {
            // index counts every item, including those with both fields set, so the fallback is
            // the item's position: a second item with no code and name "Chile" becomes code "1",
            // name "Chile".
            int index = 0;
            for (CountryItem countryItem : countryItems) {
                // Missing code or name falls back to the item's position
                String fallback = String.valueOf(index);

                String code = countryItem.code != null ? countryItem.code : fallback;
                String country = countryItem.name != null ? countryItem.name : fallback;
                countries.add(new ListItem(code, country, countryItem.country));

                index++;
            }
        }

        view.setItems(countries);

        // On each change all current values are read back through FieldViewValues and sent with
        // the model; the lambda returns Unit.INSTANCE because the view expects a Kotlin function.
        view.setOnSelectionChanged(() -> {
            if (formListener != null) {
                formListener.onFieldValuesChanged(item, FieldViewValues.getFieldValues(view, item));
            }
            return Unit.INSTANCE;
        });
        view.setGrouped(item.grouped);
    }
}
