package com.ixrevan.sns.internal.features.data.repository.sumsubid;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ServiceHolder {

    /**
     * Holds one shared flow whose starting value is a session built with its defaults.
     */
    public final MutableStateFlow<SumsubIdSession> service = StateFlowKt.MutableStateFlow(new SumsubIdSession());
}
