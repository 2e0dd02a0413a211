/*
 * Binds a multi-select country field. The model's key/value map becomes CountryItem entries for
 * the view, and whenever the selection changes the whole selected list is reported to the
 * listener. bindTypedField casts and calls bindMultipleCountries, which sets the items before
 * installing the change callback.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.MultipleCountryFieldModel;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;


public final class CountrySelectionFieldAdapter extends BaseFormFieldAdapter {
    public final FieldActionListener listener;

    public CountrySelectionFieldAdapter(SNSApplicantDataMultipleCountrySelectionFieldView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
        this.listener = listener;
    }

    public final void bindMultipleCountries(SNSApplicantDataMultipleCountrySelectionFieldView view, MultipleCountryFieldModel model) {
        Map<String, String> countries = model.countries;
        // The list is presized to the map size and holds one CountryItem(key, value) per entry in
        // the map's own iteration order. An empty map gives an empty list; a two-entry map gives
        // two items.
        ArrayList<CountryItem> items = new ArrayList<>(countries.size());
        for (Map.Entry<String, String> entry : countries.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            items.add(new CountryItem(key, value));
        }
        view.setItems(items);
        // The callback takes no argument, so the current selection is read from the view each time
        // it fires.
        view.setOnCountrySelectionChanged(() -> onSelectionChanged(this, model, view));
    }

    public static final Unit onSelectionChanged(CountrySelectionFieldAdapter adapter, MultipleCountryFieldModel model,
            SNSApplicantDataMultipleCountrySelectionFieldView view) {
        FieldActionListener listener = adapter.listener;
        if (listener != null) {
            // getFieldValues yields a list, so this field reports through onFieldValuesChanged
            // rather than the single-value onFieldHintChanged. A null listener makes the call a
            // no-op.
            listener.onFieldValuesChanged(model, FieldViewValues.getFieldValues(view, model));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        // The casts throw ClassCastException for any other view or model type.
        bindMultipleCountries((SNSApplicantDataMultipleCountrySelectionFieldView) view, (MultipleCountryFieldModel) model);
    }
}
