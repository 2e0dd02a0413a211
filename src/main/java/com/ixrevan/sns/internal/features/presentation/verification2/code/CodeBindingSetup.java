/*
 * Suspend lambda that resets the code input on the OTP fragment each time it receives a CodeValue:
 * it clears the pin view, shows the keyboard on it, and adds a one-shot text watcher. create
 * copies the received value into a fresh instance. invoke builds through create and runs the body
 * at once, so each emission gets its own object.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import com.ixrevan.sns.core.widget.pincode.SNSPinView;
import com.ixrevan.sns.databinding.VerifyCodeBinding;
import com.ixrevan.sns.internal.core.common.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CodeBindingSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the received value; only create sets it.
     */
    public Object state;
    public final OtpInputFragment fragment;

    public CodeBindingSetup(OtpInputFragment otpInputFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = otpInputFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CodeBindingSetup codeBindingSetup = new CodeBindingSetup(this.fragment, continuation);
        codeBindingSetup.state = obj;
        return codeBindingSetup;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CodeBindingSetup) create((CodeValue) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CodeValue codeValue = (CodeValue) this.state;
        // A null value throws NullPointerException before any view is touched.
        if (codeValue == null) {
            throw new NullPointerException();
        }
        OtpInputFragment otpInputFragment = this.fragment;
        // The binding is fetched again before each step, and a step is skipped when it is null, so
        // with no view the reset does nothing.
        VerifyCodeBinding viewBinding = otpInputFragment.getViewBinding();
        if (viewBinding != null) {
            // Clearing happens before the watcher is added, so this reset's own text change does
            // not trigger the watcher.
            viewBinding.pinView.setText(null);
        }
        VerifyCodeBinding viewBinding2 = otpInputFragment.getViewBinding();
        if (viewBinding2 != null) {
            ViewExtensionsKt.showKeyboard(viewBinding2.pinView);
        }
        VerifyCodeBinding viewBinding3 = otpInputFragment.getViewBinding();
        if (viewBinding3 != null) {
            SNSPinView sNSPinView = viewBinding3.pinView;
            // Clears the previous input state on the first edit after a reset
            sNSPinView.addTextChangedListener(new PinTextWatcher(sNSPinView, otpInputFragment));
        }
        // Nothing suspends, so the result is always Unit.
        return Unit.INSTANCE;
    }
}
