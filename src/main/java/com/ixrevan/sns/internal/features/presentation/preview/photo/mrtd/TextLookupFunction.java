/*
 * Bound reference to DynamicStrings.getText on the receiver given at construction, letting callers
 * treat text lookup as a one-argument function.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function1;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import unnamed.ReflectiveFunctionBase;

public final class TextLookupFunction extends ReflectiveFunctionBase implements Function1 {
    public TextLookupFunction(Object obj) {
        super(1, obj, DynamicStrings.class, "getText", "getText(Ljava/lang/String;)Ljava/lang/String;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // The receiver must be a DynamicStrings, and the argument must be a String, or the casts
        // throw ClassCastException.
        return ((DynamicStrings) receiver).getText(str);
    }
}
