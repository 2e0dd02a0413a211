package com.ixrevan.sns.internal.features.data.repository.sumsubid;

import kotlinx.coroutines.flow.SharedFlow;
import unnamed.StateFlows;

public final class ServiceHolder {

    /**
     * Holds one shared flow whose starting value is a factory built with a null argument and the
     * value 15.
     */
    public final SharedFlow service = StateFlows.of(new ESignViewModelFactory(null, 15));
}
