/*
 * Suspend function that resolves the photo selector title from the screen's dynamic strings. It
 * asks the view model with the key pattern "sns_step_%s_selector_title". create copies the view
 * model and screen holder into a fresh instance, and invoke evaluates that instance immediately.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class SelectorTitleLambda extends SuspendLambda implements Function1 {
    public final PhotoViewModel viewModel;
    public final ScreenDataHolder screen;

    public SelectorTitleLambda(PhotoViewModel photoViewModel, ScreenDataHolder screenDataHolder, Continuation continuation) {
        super(1, continuation);
        this.viewModel = photoViewModel;
        this.screen = screenDataHolder;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SelectorTitleLambda(this.viewModel, this.screen, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((SelectorTitleLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        // Strings are read from the screen holder at run time, so a title resolved later reflects
        // the strings current then.
        DynamicStrings strings = this.screen.strings;
        String resolveTitle = this.viewModel.resolveTitle(strings, "sns_step_%s_selector_title");
        // A null resolution becomes the empty string, so this function never yields null.
        return resolveTitle == null ? "" : resolveTitle;
    }
}
