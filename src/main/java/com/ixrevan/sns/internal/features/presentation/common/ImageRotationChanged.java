/*
 * Coroutine body launched by the view model's intent for an ImageRotationChangedIntent. It logs
 * the file and rotation, tells the capture helper about the new rotation, and then calls the
 * subclass hook onImageRotated with the same values. It never suspends, so one invokeSuspend pass
 * completes it.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class ImageRotationChanged extends SuspendLambda implements Function2 {
    public final ImageDocumentsAwareViewModel this$0;
    public final File $file;
    public final int $rotation;

    public ImageRotationChanged(ImageDocumentsAwareViewModel viewModel, File imageFile, int rotation, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$file = imageFile;
        this.$rotation = rotation;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured view model, file and rotation into a fresh instance bound to the new
        // continuation. The scope value is not stored.
        return new ImageRotationChanged(this.this$0, this.$file, this.$rotation, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ImageRotationChanged) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        DomainLogger.logDebug(this.this$0.logger, "SNSImageDocumentsAwareViewModel", "imageRotationChanged, " + this.$file + ", " + this.$rotation);
        // The helper is updated before the subclass hook runs, so the hook sees the helper after
        // the change.
        this.this$0.imagePicker.onPhotoRotationChanged(this.$rotation, this.$file);
        this.this$0.onImageRotated(this.$rotation, this.$file);
        return Unit.INSTANCE;
    }
}
