/*
 * Adapts an MrtdStateHandler callback to a Function1 chosen by type. Type 0 casts the argument to
 * DynamicStrings and calls applyStrings; any other value casts it to String and calls applyText.
 * In both cases the callback's own result is returned.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.jvm.functions.Function1;

public final class MrtdInvokeAdapter implements Function1 {
    public final byte type;
    public final MrtdStateHandler handler;

    public MrtdInvokeAdapter(MrtdStateHandler handler, byte type) {
        this.type = type;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return MrtdStateHandler.applyStrings(this.handler, (DynamicStrings) obj);
            default:
                return MrtdStateHandler.applyText(this.handler, (String) obj);
        }
    }
}
