/*
 * Lookup table from SeamlessDocaptureMobileConfig$VideoQuality ordinals to small case numbers,
 * filled once when the class loads.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.ml.autocapture.SeamlessDocaptureMobileConfig$VideoQuality;

public abstract class VideoQualityOrdinalMap {

    public static final int[] $SwitchMap$com$sumsub$sns$internal$ml$autocapture$SeamlessDocaptureMobileConfig$VideoQuality;

    // Maps each video quality ordinal to its switch case index.
    static {
        // Sized to the enum's current constant count; any ordinal not assigned below stays 0, so
        // UHD, FHD, HD and SD get 1 to 4 and anything else reads as 0.
        int[] ordinals = new int[SeamlessDocaptureMobileConfig$VideoQuality.values().length];
        // Each assignment has its own NoSuchFieldError guard, so a missing constant skips only its
        // own entry and leaves it 0.
        try {
            ordinals[SeamlessDocaptureMobileConfig$VideoQuality.UHD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SeamlessDocaptureMobileConfig$VideoQuality.FHD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SeamlessDocaptureMobileConfig$VideoQuality.HD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SeamlessDocaptureMobileConfig$VideoQuality.SD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sumsub$sns$internal$ml$autocapture$SeamlessDocaptureMobileConfig$VideoQuality = ordinals;
    }
}
