/*
 * Suspend lambda that turns an emitted eKYC view item into form state. Only a
 * CountryDocumentsResult produces a single-page form, which is written to the view model's
 * formState flow; every other item leaves that flow unchanged. create stores the item in state,
 * and invoke builds a fresh instance for each item, so each item gets its own instance.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import com.ixrevan.sns.internal.core.presentation.form.FormOptions;
import com.ixrevan.sns.internal.core.presentation.form.FormPage;
import com.ixrevan.sns.internal.core.presentation.form.FormState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.MutableStateFlow;
import unnamed.StateFlowImpl;
import unnamed.SupportUtils;
import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;

public final class FormStateUpdater extends SuspendLambda implements Function2 {
    /**
     * The item being handled, set by create and read once in invokeSuspend.
     */
    public Object state;
    public final EkycPreviewViewModel viewModel;

    public FormStateUpdater(EkycPreviewViewModel ekycPreviewViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FormStateUpdater formStateUpdater = new FormStateUpdater(viewModel, continuation);
        formStateUpdater.state = obj;
        return formStateUpdater;
    }

    @Override
    public final Object invoke(Object ekycViewItem, Object continuation) {
        return ((FormStateUpdater) create(ekycViewItem, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        EkycViewItem ekycViewItem = (EkycViewItem) state;
        if (ekycViewItem instanceof CountryDocumentsResult) {
            MutableStateFlow stateFlow = viewModel.formState;
            CountryDocumentsResult countryDocumentsResult = (CountryDocumentsResult) ekycViewItem;
            CharSequence title = countryDocumentsResult.title;
            String subtitleText = null;
            // Title and subtitle become plain Strings. A null one stays null rather than becoming
            // the text "null".
            String titleText = title != null ? title.toString() : null;
            CharSequence subtitle = countryDocumentsResult.subtitle;
            if (subtitle != null) {
                subtitleText = subtitle.toString();
            }
            // The list holds one page, with index 0, whose fields are the result's items.
            list = CollectionsKt.listOf(new FormPage(0, titleText, subtitleText, countryDocumentsResult.items));
            FormOptions options = new FormOptions();
            // The form starts on index 0, which matches the single page, and the third argument is
            // left null.
            FormState formStateValue = new FormState(0, list, null, options);
            StateFlowImpl stateFlowImpl = (StateFlowImpl) stateFlow;
            stateFlowImpl.getClass();
            stateFlowImpl.updateState(null, formStateValue);
        }
        return Unit.INSTANCE;
    }
}
