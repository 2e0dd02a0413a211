package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Lazily found child view by id. A failed lookup is not cached and is tried again on the next
 * read. Without a view provider the view is looked up in the view of the fragment that holds the
 * property.
 */
public final class ViewIdProperty<T extends View> implements ReadOnlyProperty<Object, T>, Clearable {

    public View view;

    public final int viewId;

    public final Function0 viewProvider;

    public ViewIdProperty(int viewId, Function0 function0) {
        this.viewId = viewId;
        this.viewProvider = function0;
    }

    public ViewIdProperty(int viewId) {
        this(viewId, null);
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.Clearable
    public final void clear() {
        this.view = null;
    }

    // The view is looked up once by id and cached until cleared
    @Override // kotlin.properties.ReadOnlyProperty
    @SuppressWarnings("unchecked")
    public final T getValue(Object thisRef, KProperty<?> kProperty) {
        View viewInvoke = this.view;
        if (viewInvoke == null) {
            View viewInvoke2 = this.viewProvider != null ? (View) this.viewProvider.invoke()
                    : thisRef instanceof Fragment ? ((Fragment) thisRef).getView() : null;
            View viewFindViewById = viewInvoke2 != null ? viewInvoke2.findViewById(this.viewId) : null;
            if (viewFindViewById != null) {
                this.view = viewFindViewById;
            }
            viewInvoke = viewFindViewById;
        }
        return (T) viewInvoke;
    }
}
