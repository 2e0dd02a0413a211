/*
 * Builds a lookup table from ESignSubmissionResponse.Status ordinals to switch case numbers:
 * ACTION_REQUIRED 1, COMPLETED 2 and REJECTED 3.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse;

public abstract class ESignStatusMapping {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$esign$ESignSubmissionResponse$Status;

    static {
        // The table is sized by the enum's value count so that ordinals index it directly; any
        // status not listed stays 0.
        int[] is = new int[ESignSubmissionResponse.Status.values().length];
        try {
            // Each assignment is guarded, so a constant missing at runtime leaves its slot at 0
            // rather than failing class initialisation.
            is[ESignSubmissionResponse.Status.ACTION_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ESignSubmissionResponse.Status.COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ESignSubmissionResponse.Status.REJECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$features$data$model$esign$ESignSubmissionResponse$Status = is;
    }
}
