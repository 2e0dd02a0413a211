/*
 * Coroutine body belonging to BaseDocumentPickerFragment that receives a possibly null
 * ShowWarningEvent as its value. A non-null event is shown in a new WarningBottomSheet built on
 * the fragment's bottom sheet view; a null value, which is what the view model's warning flow
 * holds after dismissal, shows nothing. dismissWarning sends the event's SheetState back through
 * the view model's intent, and intent then resets that flow to null.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;
import unnamed.TaggedAction;
import unnamed.Unreachable;

public final class WarningEventCollector extends SuspendLambda implements Function2 {
    /**
     * Holds the event handed to create or invoke; invokeSuspend reads it once.
     */
    public Object L$0;
    public final BaseDocumentPickerFragment this$0;

    public WarningEventCollector(BaseDocumentPickerFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = fragment;
    }

    /**
     * Fetches the fragment's view model and sends it the event's SheetState, so the view model
     * clears its pending warning.
     */
    public static final Unit dismissWarning(BaseDocumentPickerFragment this$0, ShowWarningEvent warningEvent) {
        ImageDocumentsAwareViewModel viewModel$idensic_mobile_sdk_aar_defaultRelease = (ImageDocumentsAwareViewModel) this$0.getViewModel$idensic_mobile_sdk_aar_defaultRelease();
        viewModel$idensic_mobile_sdk_aar_defaultRelease.intent(warningEvent.sheetState);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        WarningEventCollector warningEventCollector = new WarningEventCollector(this.this$0, continuation);
        warningEventCollector.L$0 = value;
        return warningEventCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object showWarningEvent, Object continuation) {
        ShowWarningEvent warningEvent = (ShowWarningEvent) showWarningEvent;
        WarningEventCollector warningEventCollector = new WarningEventCollector(this.this$0, (Continuation) continuation);
        warningEventCollector.L$0 = warningEvent;
        return warningEventCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        final ShowWarningEvent warningEvent = (ShowWarningEvent) this.L$0;
        if (warningEvent != null) {
            // When the fragment cannot supply a bottom sheet view, the warning is not shown.
            // Nothing here clears it from the view model.
            SNSCommonBottomSheetView createBottomSheetView = this.this$0.createBottomSheetView();
            if (createBottomSheetView != null) {
                final BaseDocumentPickerFragment baseDocumentPickerFragment = this.this$0;
                // The sheet's onDismiss is a TaggedAction over the fragment and this event. The
                // title goes in as show's first argument and the message as its second.
                new WarningBottomSheet(createBottomSheetView, new TaggedAction(baseDocumentPickerFragment, warningEvent, (byte) 23)).show(warningEvent.title, warningEvent.message);
            }
        } else if (warningEvent != null) {
            Unreachable.fail();
            return null;
        }
        return Unit.INSTANCE;
    }
}
