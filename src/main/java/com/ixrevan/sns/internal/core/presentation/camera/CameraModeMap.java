/*
 * The table is filled once, when the class is loaded, and is then read by a Mode's ordinal to get
 * its case number.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

/**
 * Maps each CameraController.Mode ordinal to a fixed case number from 1 to 6, so switches keep working when
 * the enum order changes.
 */
public abstract class CameraModeMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$core$presentation$camera$CameraX$Mode;

    static {
        // The array is sized from the live enum, so an ordinal never runs past its end; any slot
        // left unset stays 0, which matches no case.
        int[] is = new int[CameraController.Mode.values().length];
        // Each constant is guarded on its own: if it is missing at run time, NoSuchFieldError is
        // caught, only that slot stays 0, and the remaining slots are still filled.
        try {
            is[CameraController.Mode.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CameraController.Mode.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CameraController.Mode.ANALYZER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CameraController.Mode.PHOTO_AND_ANALYZER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CameraController.Mode.SEAMLESS_DOC_CAPTURE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[CameraController.Mode.SEAMLESS_DOC_CAPTURE_LEGACY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$core$presentation$camera$CameraX$Mode = is;
    }
}
