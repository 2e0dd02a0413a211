/*
 * Immutable value pairing a system brightness mode with a brightness value, with value equality
 * over both fields.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils;

import unnamed.MathOps;

public final class ScreenBrightness {

    /**
     * Written to the "screen_brightness_mode" system setting, where 0 means manual.
     */
    public final int mode;
    /**
     * Written to "screen_brightness" and divided by 255 for the window's own brightness.
     */
    public final int value;

    public ScreenBrightness(int i, int i2) {
        this.mode = i;
        this.value = i2;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenBrightness)) {
            return false;
        }
        ScreenBrightness screenBrightness = (ScreenBrightness) other;
        if (this.mode != screenBrightness.mode) {
            return false;
        }
        return this.value == screenBrightness.value;
    }

    public final int hashCode() {
        // Hash is 31 * mode + value, so mode 0 with value 255 hashes to 255.
        return Integer.hashCode(this.value) + (Integer.hashCode(this.mode) * 31);
    }

    public final String toString() {
        return MathOps.concat(mode, value, "ScreenBrightness(mode=", ", value=", ")");
    }
}
