/*
 * Lookup tables that turn enum ordinals into small case numbers for switches elsewhere: DOUBLE,
 * SINGLE and UNKNOWN map to 1, 2 and 3, and AlwaysPrompt and Backend map to 1 and 2. Each entry is
 * set inside its own try, so a constant missing at run time skips just that entry. Any ordinal
 * left unset reads 0.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$domain$documents$DocumentSideness;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$utils$SecondSidePolicy;

    static {
        int[] sidenessMap = new int[DocumentSideness.values().length];
        try {
            sidenessMap[DocumentSideness.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            sidenessMap[DocumentSideness.SINGLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            sidenessMap[DocumentSideness.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sumsub$sns$internal$features$domain$documents$DocumentSideness = sidenessMap;
        int[] policyMap = new int[SecondSidePolicy.values().length];
        try {
            policyMap[SecondSidePolicy.AlwaysPrompt.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            policyMap[SecondSidePolicy.Backend.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sumsub$sns$internal$features$presentation$utils$SecondSidePolicy = policyMap;
    }
}
