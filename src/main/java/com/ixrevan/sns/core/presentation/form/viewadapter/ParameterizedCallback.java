/*
 * Holds one-argument callbacks that need three captured values. The kind byte chooses a static
 * handler for country selection, date-time change, list selection, radio choice, date input or
 * face-frame analysis. invoke passes the three captured values plus the incoming argument to that
 * handler.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.core.widget.SNSDateInputLayout;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel2;
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.RadioFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel;
import com.ixrevan.sns.internal.features.data.model.common.ListItem;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;
import com.ixrevan.sns.internal.features.presentation.prooface.session.FaceSegmentGatherer;

import java.text.DateFormat;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Shared one-argument callback; {@code kind} selects which target is invoked with the captured values. */
public final class ParameterizedCallback implements Function1 {
    /**
     * Values 0 to 4 have their own targets; every other value goes to the default
     * FaceSegmentGatherer branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    /**
     * Each slot's role depends on kind. For kinds 0 to 2 the slots hold adapter, model, view. Kind
     * 3 stores the radio view first and the adapter third. Kind 4 stores a Calendar, the date
     * input layout and a DateFormat.
     */
    public final Object third;

    public ParameterizedCallback(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The casts run unchecked, so values captured for one kind but invoked under another throw
     * ClassCastException. For example, kind 2 with invoke(listItem) calls
     * SelectionFieldAdapter.onItemSelected(first, second, third, listItem).
     */
    @Override
    public final Object invoke(Object argument) {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return SelectionCountryFieldAdapter.onCountrySelected((SelectionCountryFieldAdapter) first, (CountryFieldModel2) second,
                        (SNSApplicantDataSelectionCountryFieldView) third, (CountryItem) argument);
            case 1:
                return DateTimeFieldAdapter.onDateTimeChanged((DateTimeFieldAdapter) first, (DateTimeFieldModel) second,
                        (SNSApplicantDataDateTimeFieldView) third, (String) argument);
            case 2:
                return SelectionFieldAdapter.onItemSelected((SelectionFieldAdapter) first, (SelectionFieldModel) second,
                        (SNSApplicantDataSelectionFieldView) third, (ListItem) argument);
            case 3:
                return RadioGroupFieldAdapter.onOptionSelected((SNSApplicantDataRadioGroupView) first, (RadioFieldModel) second,
                        (RadioGroupFieldAdapter) third, (String) argument);
            case 4:
                return SNSDateInputLayout.onDateSelected((Calendar) first, (SNSDateInputLayout) second, (DateFormat) third, (Long) argument);
            // Here the invoke argument is itself the Function0, passed last after the ImageProxy,
            // gatherer and RectF.
            default:
                return FaceSegmentGatherer.analyzeFrame((ImageProxy) first, (FaceSegmentGatherer) second, (RectF) third, (Function0) argument);
        }
    }
}
