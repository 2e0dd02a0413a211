/*
 * Holds the state of a suspended AppDataStore.sync call: three untyped values and a review status
 * kept across suspension. On resumption it re-enters sync with false and null and wraps a
 * completed outcome in a ResultBox.
 */
package com.ixrevan.sns.internal.features.domain.appdata;

import com.ixrevan.sns.internal.features.data.model.common.ReviewStatusType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class AppDataSyncContinuation extends ContinuationImpl {

    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public ReviewStatusType reviewStatus;
    public Object result;
    public int label;
    public final AppDataStore store;

    public AppDataSyncContinuation(AppDataStore appDataStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = appDataStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.store.sync(false, null, this);
        // The suspension marker is returned as it is, since wrapping it would hide that sync
        // suspended again.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ResultBox(outcome);
    }
}
