/*
 * Immutable value holding three navigation flags. Equality, hashing and the string form are each
 * built from all three flags and from nothing else.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model;

import unnamed.BitMixer;
import unnamed.StringConcat;

// Navigation state of the SDK: whether the user can go back, go forward or skip.
public final class SdkNavigation {
    public final boolean canGoBack;

    public final boolean canGoForward;

    public final boolean canSkip;

    public SdkNavigation(boolean canGoBack, boolean canGoForward, boolean canSkip) {
        this.canGoBack = canGoBack;
        this.canGoForward = canGoForward;
        this.canSkip = canSkip;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SdkNavigation)) {
            return false;
        }
        SdkNavigation sdkNavigation = (SdkNavigation) obj;
        if (canGoBack != sdkNavigation.canGoBack) {
            return false;
        }
        if (canGoForward != sdkNavigation.canGoForward) {
            return false;
        }
        return canSkip == sdkNavigation.canSkip;
    }

    @Override
    public final int hashCode() {
        // Folds the flags in the order canGoBack, canGoForward, canSkip with multiplier 31 through
        // HashHelper. Since equals compares exactly these three fields, equal objects get equal
        // hashes.
        int m = com.ixrevan.sentry.android.HashHelper.mixBoolean(canGoForward, Boolean.hashCode(canGoBack) * 31, 31);
        return Boolean.hashCode(canSkip) + m;
    }

    @Override
    public final String toString() {
        // The builder carries the first two flags; appendField adds canSkip and the closing
        // parenthesis. For example: SdkNavigation(canGoBack=true, canGoForward=false,
        // canSkip=true).
        return BitMixer.appendField(StringConcat.builderOf("SdkNavigation(canGoBack=", canGoBack, ", canGoForward=", canGoForward, ", canSkip="), canSkip, ")");
    }
}
