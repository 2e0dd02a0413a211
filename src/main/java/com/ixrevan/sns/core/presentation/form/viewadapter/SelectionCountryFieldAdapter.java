/*
 * Binds a single-choice country field. The model's key/value map becomes a list of CountryItem
 * entries for the view, and each selection is reported to the listener as a hint change whose
 * value is read back from the view. Unlike the multi-select adapter, it reports one value rather
 * than a list.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel2;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;

public final class SelectionCountryFieldAdapter extends BaseFormFieldAdapter {
    public final FieldActionListener listener;

    public SelectionCountryFieldAdapter(SNSApplicantDataSelectionCountryFieldView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
        this.listener = listener;
    }

    public final void bindCountrySelection(SNSApplicantDataSelectionCountryFieldView view, CountryFieldModel2 model) {
        Map<String, String> countries = model.countries;
        // One CountryItem(key, value) is created per entry, in the map's iteration order; an empty
        // map sets an empty list.
        ArrayList<CountryItem> items = new ArrayList<>(countries.size());
        for (Map.Entry<String, String> entry : countries.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            items.add(new CountryItem(key, value));
        }
        view.setItems(items);
        view.setOnCountrySelectedCallback(country -> onCountrySelected(this, model, view, country));
    }

    /**
     * The chosen CountryItem does not form the reported value; FieldViewValues.getFieldValue reads
     * it from the view instead. With a null listener the call does nothing beyond returning
     * Unit.INSTANCE.
     */
    public static final Unit onCountrySelected(SelectionCountryFieldAdapter adapter, CountryFieldModel2 model,
            SNSApplicantDataSelectionCountryFieldView view, CountryItem country) {
        FieldActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onFieldHintChanged(model, FieldViewValues.getFieldValue(view, model));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        // A view or model of another type throws ClassCastException here.
        bindCountrySelection((SNSApplicantDataSelectionCountryFieldView) view, (CountryFieldModel2) model);
    }
}
