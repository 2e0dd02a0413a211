/*
 * Holds one shared formatter for the pattern yyyy-MM-dd'T'HH:mm with the default locale, which the
 * static block fixes to UTC regardless of the device time zone.
 */
package com.ixrevan.sns.core.presentation.form.viewutils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

}
