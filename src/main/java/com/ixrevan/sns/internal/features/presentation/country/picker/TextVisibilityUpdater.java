/*
 * Shows a TextView with the received text, or hides it when the text is null. Each invoke builds a
 * fresh instance through create, stores the value and runs invokeSuspend once, with no suspension
 * point.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class TextVisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final TextView view;

    public TextVisibilityUpdater(TextView textView, Continuation continuation) {
        super(2, continuation);
        this.view = textView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TextVisibilityUpdater textVisibilityUpdater = new TextVisibilityUpdater(this.view, continuation);
        textVisibilityUpdater.value = obj;
        return textVisibilityUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a CharSequence fails this cast with ClassCastException before the
        // view is touched.
        return ((TextVisibilityUpdater) create((CharSequence) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CharSequence charSequence = (CharSequence) this.value;
        // Only null hides the view. Any non-null text, even of length 0, keeps it VISIBLE.
        this.view.setVisibility(charSequence != null ? View.VISIBLE : View.GONE);
        // Text is set in both cases, so hiding also clears any previous text.
        this.view.setText(charSequence);
        return Unit.INSTANCE;
    }
}
