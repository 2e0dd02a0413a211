/*
 * Kotlin one-argument function that passes a string to one of two static FormFragment helpers,
 * chosen by the type byte fixed at construction: 0 selects resolveValue and any other byte selects
 * resolveValues.
 */
package com.ixrevan.sns.core.presentation.form;

import kotlin.jvm.functions.Function1;

public final class FieldValueFunction implements Function1 {

    public final byte type;
    public final FormFragment fragment;


    public FieldValueFunction(FormFragment fragment, byte b) {
        this.type = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.type;
        FormFragment formFragment = this.fragment;
        String str = (String) obj;
        switch (b) {
            case 0:
                return FormFragment.resolveValue(formFragment, str);
            default:
                return FormFragment.resolveValues(formFragment, str);
        }
    }

}
