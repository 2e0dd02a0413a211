/*
 * Builds a table indexed by FormItem.Action.Type ordinal that maps NORMAL to 1 and DANGEROUS to 2,
 * leaving every other slot at 0.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$core$presentation$form$model$FormItem$Action$Type;

    static {
        int[] map = new int[FormItem.Action.Type.values().length];
        // Each entry has its own NoSuchFieldError catch, so a constant missing at runtime leaves
        // its slot at 0 instead of failing class initialisation.
        try {
            map[FormItem.Action.Type.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FormItem.Action.Type.DANGEROUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$core$presentation$form$model$FormItem$Action$Type = map;
    }
}
