/*
 * Records where SettingsRepository.fetchLocale suspended so that it can be resumed: invokeSuspend
 * saves the value it was resumed with, sets the label flag and calls fetchLocale again with this
 * same object.
 */
package com.ixrevan.sns.internal.features.data.repository.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSettingsContinuation extends ContinuationImpl {

    public int label;
    public final SettingsRepository owner;
    public Object result;

    public LoadSettingsContinuation(SettingsRepository settingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchLocale(this);
    }
}
