/*
 * Suspend block that selects the only entry automatically when a list of SelectableItem arrives.
 * invoke builds a fresh copy holding the list in config, then runs invokeSuspend. invokeSuspend
 * hands the single item to PhotoViewModel.selectItem.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class SingleItemListLambda extends SuspendLambda implements Function2 {
    public Object config;
    public final PhotoViewModel field;

    public SingleItemListLambda(PhotoViewModel vm, Continuation cont) {
        super(2, cont);
        this.field = vm;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        SingleItemListLambda list = new SingleItemListLambda(this.field, continuation);
        list.config = o;
        return list;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        List<SelectableItem> input = (List) o;
        return ((SingleItemListLambda) create(input, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object raw) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed earlier result is rethrown before the list is looked at.
        SupportUtils.throwIfFailed(raw);
        List config = (List) this.config;
        // A null list, or a list with zero or two or more items, leaves the selection untouched.
        // For example, a list of three countries selects nothing, while a list of exactly one
        // selects that one.
        if (config != null && config.size() == 1) {
            PhotoViewModel vm = this.field;
            Object raw2 = CollectionsKt.H(config);
            int position = PhotoViewModel.SINGLE_ITEM_POSITION;
            vm.selectItem((SelectableItem) raw2);
        }
        return Unit.INSTANCE;
    }
}
