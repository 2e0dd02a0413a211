/*
 * Carries the suspended state of WebSocketRepository.withLiveIfPossible2. Besides label and result
 * it has slots for an AppDataStore, a DynamicStore and a token, which nothing in this class sets.
 * Resuming stores the value, flags the label and re-enters that method.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStore;
import com.ixrevan.sns.internal.features.domain.appdata.AppDataStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {

    public AppDataStore appData;
    public DynamicStore dynamicStore;
    public int label;
    public final WebSocketRepository repository;
    public Object result;
    public String token;

    public ConnectContinuation(WebSocketRepository webSocketRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = webSocketRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on this path, so state reaches withLiveIfPossible2 only
        // through this object.
        return this.repository.withLiveIfPossible2(null, null, this);
    }
}
