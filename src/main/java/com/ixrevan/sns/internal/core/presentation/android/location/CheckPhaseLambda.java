/*
 * Phase observer for the location-settings dialog: for each phase value it acts only on
 * CheckRequested, answering the pending request at once when location services are already on and
 * otherwise showing the dialog. create and invoke both build a new instance carrying the phase in
 * L$0; invoke runs it immediately and it never suspends.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CheckPhaseLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final LocationPermissionDialog this$0;

    public CheckPhaseLambda(LocationPermissionDialog locationPermissionDialog, Continuation continuation) {
        super(2, continuation);
        this.this$0 = locationPermissionDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CheckPhaseLambda checkPhaseLambda = new CheckPhaseLambda(this.this$0, continuation);
        checkPhaseLambda.L$0 = obj;
        return checkPhaseLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LocationServiceController.Phase phase = (LocationServiceController.Phase) obj;
        Continuation continuation = (Continuation) obj2;
        CheckPhaseLambda checkPhaseLambda = new CheckPhaseLambda(this.this$0, continuation);
        checkPhaseLambda.L$0 = phase;
        return checkPhaseLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Idle and AwaitingSettingsReturn are ignored here; the return from settings is handled by
        // the dialog's onResumed.
        if (((LocationServiceController.Phase) this.L$0) == LocationServiceController.Phase.CheckRequested) {
            LocationPermissionDialog dialog = this.this$0;
            // Rechecked on every CheckRequested, so services switched on before the dialog appears
            // skip it and resolve true, moving the phase to Idle.
            if ((Boolean) LocationUtils.createEnabledChecker(dialog.getOwner().requireContext()).invoke()) {
                ((LocationServiceController) dialog.serviceController.getValue()).resolve(true);
            } else {
                dialog.showDialog();
            }
        }
        return Unit.INSTANCE;
    }
}
