/*
 * Wraps a FieldActionListener so its calls can be switched off. Each of the eight listener methods
 * checks the muted flag and passes the same arguments to the wrapped listener only when the flag
 * is false.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.view.View;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel;

import java.util.List;

/** Forwards every call to the wrapped listener unless {@code muted} is set. */
public final class ListenerDelegate implements FieldActionListener {
    /**
     * The delegate is not null-checked, so a null delegate throws NullPointerException on the
     * first call made while unmuted.
     */
    public final FieldActionListener delegate;
    /**
     * Starts false, so forwarding is on until a caller sets it. Calls made while it is true are
     * dropped, not queued, so clearing it later does not replay them.
     */
    public boolean muted;

    public ListenerDelegate(FieldActionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void bindView(BaseFieldModel model, View view) {
        if (!this.muted) {
            this.delegate.bindView(model, view);
        }
    }

    @Override
    public final void onFieldEdit(BaseFieldModel model) {
        if (!this.muted) {
            this.delegate.onFieldEdit(model);
        }
    }

    @Override
    public final void onFieldErrorChanged(BaseFieldModel model, String value) {
        if (!this.muted) {
            this.delegate.onFieldErrorChanged(model, value);
        }
    }

    @Override
    public final void onFieldEvent(FieldEventModel event) {
        if (!this.muted) {
            this.delegate.onFieldEvent(event);
        }
    }

    @Override
    public final void onFieldFocused(BaseFieldModel model) {
        if (!this.muted) {
            this.delegate.onFieldFocused(model);
        }
    }

    @Override
    public final void onFieldHintChanged(BaseFieldModel model, String value) {
        if (!this.muted) {
            this.delegate.onFieldHintChanged(model, value);
        }
    }

    @Override
    public final void onFieldValueChanged(BaseFieldModel model, String value) {
        if (!this.muted) {
            this.delegate.onFieldValueChanged(model, value);
        }
    }

    @Override
    public final void onFieldValuesChanged(BaseFieldModel model, List list) {
        if (!this.muted) {
            this.delegate.onFieldValuesChanged(model, list);
        }
    }
}
