/*
 * Holds one mutable value flow that starts at null, read by AwaitTerminalStateRef.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.MutableValueFlow;
import unnamed.StateFlows;

public final class AwaitableState {

    public final MutableValueFlow state = StateFlows.of(null);
}
