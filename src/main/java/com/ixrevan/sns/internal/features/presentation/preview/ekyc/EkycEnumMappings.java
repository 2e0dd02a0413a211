/*
 * Builds two lookup tables once, when the class loads. They turn the ordinal of a confirmation
 * type or an eKYC flow status into a small case number for a switch.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ConfirmationType;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EKycFlowStatus;

public abstract class EkycEnumMappings {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$remote$response$ConfirmationType;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$remote$response$EKycFlowStatus;

    static {
        // Sizing the table by values().length gives every ordinal a slot. Constants not set below
        // stay 0, so OTP maps to 1, OAUTH to 2, EID to 3 and any other type to 0.
        int[] confirmationTypes = new int[ConfirmationType.values().length];
        // Each try skips a constant that is missing from the enum at run time, so class
        // initialization still succeeds and the table stays usable.
        try {
            confirmationTypes[ConfirmationType.OTP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            confirmationTypes[ConfirmationType.OAUTH.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            confirmationTypes[ConfirmationType.EID.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$remote$response$ConfirmationType = confirmationTypes;
        int[] flowStatuses = new int[EKycFlowStatus.values().length];
        try {
            flowStatuses[EKycFlowStatus.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            flowStatuses[EKycFlowStatus.SKIPPED.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            flowStatuses[EKycFlowStatus.REJECTED.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$remote$response$EKycFlowStatus = flowStatuses;
    }
}
