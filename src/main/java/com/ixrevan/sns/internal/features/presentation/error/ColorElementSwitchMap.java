/*
 * A table from SNSColorElement ordinal to a case number, built once when the class loads. The five
 * background elements get 1 to 5, and every other element stays at 0.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import com.ixrevan.sns.core.theme.SNSColorElement;

public abstract class ColorElementSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$core$theme$SNSColorElement;

    static {
        int[] iArr = new int[SNSColorElement.values().length];
        // Each entry has its own guard, so a constant that is absent at run time leaves its slot
        // at 0 instead of stopping class loading.
        try {
            iArr[SNSColorElement.BACKGROUND_NEUTRAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SNSColorElement.BACKGROUND_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SNSColorElement.BACKGROUND_WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SNSColorElement.BACKGROUND_CRITICAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SNSColorElement.BACKGROUND_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$core$theme$SNSColorElement = iArr;
    }
}
