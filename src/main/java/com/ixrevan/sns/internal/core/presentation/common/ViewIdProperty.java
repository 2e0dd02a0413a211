package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;
import kotlin.properties.ReadOnlyProperty;

/**
 * Lazily found child view by id. A failed lookup is not cached and is tried again on the next
 * read.
 */
public final class ViewIdProperty implements ReadOnlyProperty<Object, View>, Clearable {

    public View view;

    public final int viewId;

    public final Function0 viewProvider;

    public ViewIdProperty(int viewId, Function0 function0) {
        this.viewId = viewId;
        this.viewProvider = function0;
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.Clearable
    public final void clear() {
        this.view = null;
    }

    // The view is looked up once by id and cached until cleared
    @Override // kotlin.properties.ReadOnlyProperty
    public final View getValue(Object thisRef, KProperty<?> kProperty) {
        View viewInvoke = this.view;
        if (viewInvoke == null) {
            View viewInvoke2 = (View) this.viewProvider.invoke();
            View viewFindViewById = viewInvoke2 != null ? viewInvoke2.findViewById(this.viewId) : null;
            if (viewFindViewById != null) {
                this.view = viewFindViewById;
            }
            viewInvoke = viewFindViewById;
        }
        return viewInvoke;
    }
}
