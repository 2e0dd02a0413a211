/*
 * Holds the suspended progress of SettingsRepository.fetchCountry: on resumption invokeSuspend
 * keeps the incoming value in result, flags label, and re-enters fetchCountry with this object as
 * its continuation.
 */
package com.ixrevan.sns.internal.features.data.repository.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreSettingsContinuation extends ContinuationImpl {

    public int label;
    public final SettingsRepository owner;
    public Object result;

    public StoreSettingsContinuation(SettingsRepository settingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchCountry(this);
    }
}
