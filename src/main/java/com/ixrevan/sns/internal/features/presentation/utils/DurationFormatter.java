/*
 * Splits a count into sixties and a two-digit remainder: 125 gives "2:05" and 59 gives "0:59".
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import java.util.Locale;

public abstract class DurationFormatter {
    public static String formatDuration(long arg) {
        long local2 = 60;
        return arg / local2 + ":" + String.format(Locale.US, "%02d", new Object[]{arg % local2});
    }
}
