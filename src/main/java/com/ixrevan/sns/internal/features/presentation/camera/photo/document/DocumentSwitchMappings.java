/*
 * Builds three ordinal-to-case tables for switch statements. Second-side steps map as
 * RequestBackSide 1, Prompt 2 and Proceed 3. Camera modes map as PHOTO 1 and
 * SEAMLESS_DOC_CAPTURE_LEGACY 2. Size check results map as OK 1, SMALL 2 and BIG 3. Each table is
 * sized by its enum's values(), so unlisted constants keep 0 and land in the switch's default
 * branch.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.core.presentation.camera.CameraX$Mode;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideStep;

public abstract class DocumentSwitchMappings {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$utils$SecondSideStep;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$core$presentation$camera$CameraX$Mode;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$camera$photo$document$CheckDetectionResult$SizeCheckResult;

    static {
        int[] iArr = new int[SecondSideStep.values().length];
        // Each store sits in its own try, so a constant missing at runtime throws NoSuchFieldError
        // only for itself and the other entries are still filled.
        try {
            iArr[SecondSideStep.RequestBackSide.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SecondSideStep.Prompt.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SecondSideStep.Proceed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$features$presentation$utils$SecondSideStep = iArr;
        // Only two camera modes are mapped; any other mode reads 0 in this table.
        int[] iArr2 = new int[CameraX$Mode.values().length];
        try {
            iArr2[CameraX$Mode.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[CameraX$Mode.SEAMLESS_DOC_CAPTURE_LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$core$presentation$camera$CameraX$Mode = iArr2;
        // For example, reading this table at SMALL's ordinal returns 2.
        int[] iArr3 = new int[CheckDetectionResult$SizeCheckResult.values().length];
        try {
            iArr3[CheckDetectionResult$SizeCheckResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[CheckDetectionResult$SizeCheckResult.SMALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[CheckDetectionResult$SizeCheckResult.BIG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$features$presentation$camera$photo$document$CheckDetectionResult$SizeCheckResult = iArr3;
    }
}
