/*
 * Coroutine body launched for a PickDocumentIntent that decides how picking starts for a given
 * view id. With no pages in the capture helper's results, it fires an ImageSourcePickerEvent for
 * that view. Otherwise it follows the source of the existing pages: if any result came from the
 * gallery it fires InitErrorCreator.instance, and if every result came from the camera it calls
 * restartCapture(false). The body never suspends, so one pass finishes the work.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class ShowImageSourcePicker extends SuspendLambda implements Function2 {
    public final ImageDocumentsAwareViewModel this$0;
    public final int $viewId;

    public ShowImageSourcePicker(ImageDocumentsAwareViewModel viewModel, int viewId, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$viewId = viewId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowImageSourcePicker(this.this$0, this.$viewId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Continuation typedContinuation = (Continuation) continuation;
        // invoke builds a fresh instance for the given continuation and runs it at once. The scope
        // argument is only cast.
        return new ShowImageSourcePicker(this.this$0, this.$viewId, typedContinuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        DomainLogger.logDebug(this.this$0.logger, "SNSImageDocumentsAwareViewModel", "showImageSourcePicker");
        // The emptiness check comes first, so the gallery scan below only runs over a non-empty
        // list.
        if (this.this$0.imagePicker.getPickerResults().isEmpty()) {
            this.this$0.fireEvent(new ImageSourcePickerEvent(this.$viewId));
        } else {
            List<CameraActionType> pickerResults2 = this.this$0.imagePicker.getPickerResults();
            boolean z = false;
            // The loop stops at the first gallery result. For example, results [camera, gallery,
            // camera] set the flag on the second entry, while [camera, camera] leave it false and
            // lead to restartCapture(false).
            if (!(pickerResults2 instanceof Collection) || !pickerResults2.isEmpty()) {
                Iterator<CameraActionType> it = pickerResults2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((CameraActionType) it.next()).fromGallery) {
                        z = true;
                        break;
                    }
                }
            }
            if (z) {
                this.this$0.fireEvent(InitErrorCreator.instance);
            } else {
                this.this$0.restartCapture(false);
            }
        }
        return Unit.INSTANCE;
    }
}
