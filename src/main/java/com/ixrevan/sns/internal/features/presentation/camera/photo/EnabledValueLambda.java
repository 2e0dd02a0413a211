/*
 * Three-argument suspend function that passes a CountryPickerDialog through only when a boolean
 * flag is true and gives null otherwise. invoke copies the dialog and the unboxed flag into a
 * fresh instance and evaluates it straight away.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.StorageAction;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class EnabledValueLambda extends SuspendLambda implements StorageAction {
    public CountryPickerDialog dialog;
    public boolean enabled;

    public EnabledValueLambda(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CountryPickerDialog countryPickerDialog = (CountryPickerDialog) obj;
        // The cast unboxes a Boolean; a null flag throws NullPointerException here, before any
        // instance is made.
        boolean enabledValue = (Boolean) obj2;
        Continuation continuation = (Continuation) obj3;
        EnabledValueLambda enabledValueLambda = new EnabledValueLambda(continuation);
        enabledValueLambda.dialog = countryPickerDialog;
        enabledValueLambda.enabled = enabledValue;
        return enabledValueLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        CountryPickerDialog countryPickerDialog = this.dialog;
        // For example, (dialog, true) yields the dialog and (dialog, false) yields null, which
        // lets a combined state hide the picker.
        if (this.enabled) {
            return countryPickerDialog;
        }
        return null;
    }
}
