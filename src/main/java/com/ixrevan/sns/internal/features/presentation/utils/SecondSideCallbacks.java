package com.ixrevan.sns.internal.features.presentation.utils;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Callbacks for the second-side capture step.
 */
public interface SecondSideCallbacks {
    Object onResult(BitmapsWithProperties arg, List arg1, ContinuationImpl arg2);

    void setLoading(boolean arg);

    void setEnabled(boolean arg);
}
