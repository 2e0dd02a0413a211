/*
 * Continuation frame for BasePickerMultiselectDialog.loadDynamicDictionary. When resumed, it
 * stores the incoming result and re-enters that method with itself as the frame, first setting the
 * sign bit of label with Integer.MIN_VALUE and keeping its lower bits.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BasePickerMultiselectDialog this$0;

    public StateContinuation(BasePickerMultiselectDialog basePickerMultiselectDialog, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = basePickerMultiselectDialog;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadDynamicDictionary(this);
    }
}
