/*
 * A one-argument function object bound to an AwaitableState receiver. Invoking it with a
 * continuation suspends in WorkAwaiter.awaitFirst over the receiver's state flow wrapped in a
 * FlowTransform, and returns what that call yields.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.FlowTransform;
import unnamed.MutableValueFlow;
import unnamed.ReflectiveFunctionBase;
import unnamed.WorkAwaiter;

public final class AwaitTerminalStateRef extends ReflectiveFunctionBase implements Function1 {
    public AwaitTerminalStateRef(Object obj) {
        // Arity 1, the bound receiver, and the name and JVM signature that reflection reports for
        // this reference.
        super(1, obj, AwaitableState.class, "awaitTerminalState", "awaitTerminalState(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        // Reads the receiver's flow at each call, so the wait always targets that instance's
        // current flow.
        MutableValueFlow state = ((AwaitableState) receiver).state;
        return WorkAwaiter.awaitFirst(new FlowTransform(state, (byte) 12), continuation);
    }
}
