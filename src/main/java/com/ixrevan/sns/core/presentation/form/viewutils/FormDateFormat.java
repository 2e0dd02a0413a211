/*
 * Holds one shared formatter with lenient parsing off, so parse rejects out-of-range values such
 * as day 30 of February instead of rolling them over.
 */
package com.ixrevan.sns.core.presentation.form.viewutils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The format a date field's value is kept and sent in: yyyy-MM-dd, read strictly. */
public abstract class FormDateFormat {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        dateFormat.setLenient(false);
    }
}
