/*
 * Binds a form action button. The model's button text and icon go onto the action view, the button
 * type picks the tint, and a click sends the model's button event to the field listener.
 * bindTypedField is the entry point: it casts the generic view and model, then delegates to
 * bindAction.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.view.View;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataActionView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;
import com.ixrevan.sns.internal.core.presentation.form.model.InfoFieldModel;

import unnamed.Unreachable;

public final class ActionFieldAdapter extends BaseFormFieldAdapter {
    /**
     * This is the same listener handed to the superclass constructor, kept here so the static
     * click handler can reach it; when it is null, clicks do nothing.
     */
    public final FieldActionListener listener;

    public ActionFieldAdapter(SNSApplicantDataActionView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
        this.listener = listener;
    }

    public final void bindAction(SNSApplicantDataActionView view, InfoFieldModel model) {
        view.setText(model.customButtonText);
        view.setIcon(model.customButtonImage);
        FormItem.Action.Type customButtonType = model.customButtonType;
        SNSApplicantDataActionView.Color color;
        // NORMAL maps to NEUTRAL and DANGEROUS to CRITICAL. Any other constant calls
        // Unreachable.fail() and returns, leaving text and icon set but no tint or click listener.
        // A null type throws NullPointerException at the switch.
        switch (customButtonType) {
            case NORMAL:
                color = SNSApplicantDataActionView.Color.NEUTRAL;
                break;
            case DANGEROUS:
                color = SNSApplicantDataActionView.Color.CRITICAL;
                break;
            default:
                Unreachable.fail();
                return;
        }
        view.setTintColor(color);
        view.setOnClickListener(v -> onActionClick(this, model, v));
    }

    public static final void onActionClick(ActionFieldAdapter adapter, InfoFieldModel model, View view) {
        // The click forwards model.customButtonEvent as captured at bind time, so rebinding with
        // another model changes which event a click sends.
        FieldActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onFieldEvent(model.customButtonEvent);
        }
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        // The casts throw ClassCastException if this adapter is bound to anything other than an
        // action view and an InfoFieldModel.
        bindAction((SNSApplicantDataActionView) view, (InfoFieldModel) model);
    }
}
