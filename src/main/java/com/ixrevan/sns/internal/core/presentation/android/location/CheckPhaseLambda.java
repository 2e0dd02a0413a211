package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.t22;
import unnamed.tz1;
import unnamed.y48;

/**
 * Reacts to phase changes: on CheckRequested it resolves at once if services are on, otherwise
 * shows the dialog.
 */
public final class CheckPhaseLambda extends y48 implements Function2 {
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
        LocationServiceController$Phase phase = (LocationServiceController$Phase) obj;
        Continuation continuation = (Continuation) obj2;
        CheckPhaseLambda checkPhaseLambda = new CheckPhaseLambda(this.this$0, continuation);
        checkPhaseLambda.L$0 = phase;
        return checkPhaseLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tz1 coroutineSingletons = tz1.COROUTINE_SUSPENDED;
        t22.u(obj);
        if (((LocationServiceController$Phase) this.L$0) == LocationServiceController$Phase.CheckRequested) {
            LocationPermissionDialog dialog = this.this$0;
            // Checked fresh each time, since the user may have enabled location meanwhile.
            if ((Boolean) LocationUtils.createEnabledChecker(dialog.owner.requireContext()).invoke()) {
                ((LocationServiceController) dialog.serviceController.getValue()).resolve(true);
            } else {
                dialog.showDialog();
            }
        }
        return Unit.INSTANCE;
    }
}
