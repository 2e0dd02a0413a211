/*
 * Acts as a property delegate backed by one SavedStateHandle entry under key. A read returns the
 * stored value, or defaultValue when the entry is missing or null, and stores that default first
 * if saveDefault is set. A write stores the value directly, so other readers of the same key see
 * it.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import androidx.lifecycle.SavedStateHandle;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PersistentState<T> implements ReadWriteProperty<Object, T> {
    public final T defaultValue;
    public final SavedStateHandle handle;
    public final String key;
    public final boolean saveDefault;

    public PersistentState(SavedStateHandle savedStateHandle, String key, T defaultValue, boolean saveDefault) {
        this.handle = savedStateHandle;
        this.key = key;
        this.defaultValue = defaultValue;
        this.saveDefault = saveDefault;
    }

    public final T get() {
        T obj = this.handle.get(this.key);
        // A stored null is treated the same as a missing entry and replaced by the default.
        if (obj == null) {
            obj = this.defaultValue;
            // With saveDefault set, the first read of a missing key writes the default, so later
            // reads and observers of that key find a stored value.
            if (this.saveDefault) {
                this.handle.set(this.key, obj);
            }
        }
        return obj;
    }

    @Override
    public final T getValue(Object thisRef, KProperty<?> property) {
        return get();
    }

    @Override
    public final void setValue(Object thisRef, KProperty<?> property, T value) {
        this.handle.set(this.key, value);
    }
}
