/*
 * Binds a single-choice selection field from its model. The model's option items become list items
 * for the view, with the item's position standing in for a missing code or name. A callback
 * reports each selection to the form listener. bindTypedField narrows the generic view and model
 * and delegates to bindSelection.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel;
import com.ixrevan.sns.internal.features.data.model.common.ListItem;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.CountryItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class SelectionFieldAdapter extends BaseFormFieldAdapter {
    /**
     * Captured so the selection callback can reach it; may be null, and then selections are not
     * reported.
     */
    public final FieldActionListener formListener;

    public SelectionFieldAdapter(SNSApplicantDataSelectionFieldView item, FieldActionListener actionListener,
                                 FieldValueResolver valueResolver) {
        super(item, actionListener, valueResolver);
        formListener = actionListener;
    }

    /**
     * Both casts throw ClassCastException unless the view and model are the selection types; pos
     * is not used.
     */
    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView item, BaseFieldModel fieldModel, int pos) {
        bindSelection((SNSApplicantDataSelectionFieldView) item, (SelectionFieldModel) fieldModel);
    }

    public final void bindSelection(SNSApplicantDataSelectionFieldView view, SelectionFieldModel item) {
        List<ListItem> countries = new ArrayList<>();
        List<CountryItem> countryItems = item.options.items;
        if (countryItems != null) {
            // The counter advances for every item, so an item at position 2 with a null code and
            // name "Peru" becomes code "2", name "Peru".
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
        // The selected argument is not read; the value is taken back from the view through
        // FieldViewValues.getFieldValue and passed with the model to onFieldHintChanged.
        view.setOnSelectedCallback(selected -> {
            if (formListener != null) {
                formListener.onFieldHintChanged(item, FieldViewValues.getFieldValue(view, item));
            }
            return Unit.INSTANCE;
        });
    }
}
