/*
 * Six-argument suspend function that merges five separate values into one ViewState: dialog,
 * title, issuer country, listener marker and footer. invoke casts each argument, copies it into a
 * fresh instance, and evaluates that instance at once, so the result is never left suspended.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.SearchLambdaBase;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ViewStateLambda extends SuspendLambda implements SearchLambdaBase {
    public CountryPickerDialog dialog;
    public CharSequence title;
    public IssuerCountry issuerCountry;
    public PhotoListenerMarker listenerMarker;
    public Footer footer;

    public ViewStateLambda(Continuation continuation) {
        // An arity of 6 covers the five state values plus the trailing continuation.
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        CountryPickerDialog countryPickerDialog = (CountryPickerDialog) obj;
        CharSequence charSequence = (CharSequence) obj2;
        IssuerCountry country = (IssuerCountry) obj3;
        PhotoListenerMarker photoListenerMarker = (PhotoListenerMarker) obj4;
        Footer footerValue = (Footer) obj5;
        Continuation continuation = (Continuation) obj6;
        // A fresh instance per call keeps each combination's values apart, since the fields are
        // mutable.
        ViewStateLambda viewStateLambda = new ViewStateLambda(continuation);
        viewStateLambda.dialog = countryPickerDialog;
        viewStateLambda.title = charSequence;
        viewStateLambda.issuerCountry = country;
        viewStateLambda.listenerMarker = photoListenerMarker;
        viewStateLambda.footer = footerValue;
        return viewStateLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        // Fields are passed in the same order they were received, so a null dialog or null-valued
        // part is carried into the ViewState unchanged.
        return new ViewState(this.dialog, this.title, this.issuerCountry, this.listenerMarker, this.footer);
    }
}
