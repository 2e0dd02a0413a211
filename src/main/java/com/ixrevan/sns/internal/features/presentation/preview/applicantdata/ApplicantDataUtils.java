/*
 * Looks up a localized label for a custom applicant data field through StringFormatter and the
 * dynamic strings.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import com.ixrevan.sns.internal.core.presentation.intro.StringFormatter;
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

public abstract class ApplicantDataUtils {
    public static final String localizeCustomField(ApplicantDataField field, String str, DynamicStrings dynamicStrings) {
        String name = field.name;
        String localized = StringFormatter.format(new Object[]{name != null ? kotlin.text.b.n(name, "custom.", "") : null}, 1, str, dynamicStrings);
        // A null result and an empty result both fall through to null, so callers get either a
        // non-empty label or null.
        if (localized != null && localized.length() > 0) {
            return localized;
        }
        return null;
    }
}
