/*
 * Builds a table from each auto-capture hint state's ordinal to a case number for switch
 * statements: DEFAULT 1, INVALID 2, INTERMEDIATE 3 and OK 4.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

public abstract class AutoCaptureHintStateMappings {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$camera$photo$document$SNSPhotoDocumentPickerViewModel2$AutoCaptureHint$State;

    static {
        // The array is sized from values(), so every ordinal has a slot. A constant left out here,
        // or one whose store throws NoSuchFieldError at runtime, keeps 0 and falls to the switch's
        // default branch.
        int[] iArr = new int[State.values().length];
        try {
            iArr[State.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[State.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[State.INTERMEDIATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[State.OK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$features$presentation$camera$photo$document$SNSPhotoDocumentPickerViewModel2$AutoCaptureHint$State = iArr;
    }
}
