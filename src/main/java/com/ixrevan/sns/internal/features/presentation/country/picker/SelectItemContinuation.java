/*
 * Completes a single-select choice. Given a CountryItem, it passes the item to the presenter's
 * listener, if there is one, then dismisses the dialog. invoke builds a fresh instance through
 * create, storing the argument in item, and runs invokeSuspend once. There is no suspension point,
 * so the work finishes in that call.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class SelectItemContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CountryPickerDialog dialog;
    /**
     * Set by create and read once by invokeSuspend.
     */
    public Object item;
    public final SingleSelectPresenter presenter;

    public SelectItemContinuation(SingleSelectPresenter singleSelectPresenter, CountryPickerDialog countryPickerDialog, Continuation continuation) {
        super(2, continuation);
        this.presenter = singleSelectPresenter;
        this.dialog = countryPickerDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SelectItemContinuation selectItemContinuation = new SelectItemContinuation(this.presenter, this.dialog, continuation);
        selectItemContinuation.item = obj;
        return selectItemContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CountryItem countryItem = (CountryItem) obj;
        // The argument is cast to CountryItem first, so any other type fails here with a
        // ClassCastException.
        return ((SelectItemContinuation) create(countryItem, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        CountryItem countryItem = (CountryItem) this.item;
        SelectionListener selectionListener = this.presenter.listener;
        if (selectionListener != null) {
            selectionListener.onItemSelected(countryItem);
        }
        // The dismiss runs after the listener call, and it runs even when there is no listener.
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
