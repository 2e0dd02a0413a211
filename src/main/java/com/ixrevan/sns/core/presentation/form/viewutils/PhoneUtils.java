/*
 * Turns phone values into a plus-prefixed string of digits, taken either from what a phone view
 * currently holds or from a field model through its map of masks.
 */
package com.ixrevan.sns.core.presentation.form.viewutils;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneFieldModel;
import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask;

import java.util.Map;

import kotlin.text.StringsKt;

public abstract class PhoneUtils {

    /**
     * Only digits are kept, so "(555) 12-34" becomes "+5551234"; with no digits at all the result
     * is an empty string, not null.
     */
    public static final String getPhoneFromView(SNSApplicantDataPhoneFieldView phoneFieldImpl) {
        String phone = phoneFieldImpl.getValue();
        StringBuilder phoneBuilder = new StringBuilder();
        for (int j = 0; j < phone.length(); j++) {
            char c = phone.charAt(j);
            if (Character.isDigit(c)) {
                phoneBuilder.append(c);
            }
        }
        String phoneDigits = phoneBuilder.toString();
        return phoneDigits.length() > 0 ? "+" + phoneDigits : "";
    }

    /**
     * A null or blank phone gives null; otherwise normalizePhone's result gets a "+" prefix, and a
     * null from it gives null.
     */
    public static final String getPhoneFromModel(PhoneFieldModel item) {
        String fieldPhone = item.phone;
        if (fieldPhone != null && !StringsKt.isBlank(fieldPhone)) {
            fieldPhone = normalizePhone(fieldPhone, item.phoneMasks);
        } else fieldPhone = null;

        return fieldPhone == null ? null : ("+" + fieldPhone);
    }

    // Returns the digits of the mask pattern registered for the given key, or null when there are none
    public static final String normalizePhone(String phone, Map<String, PhoneMask> phoneMasks) {
        StringBuilder phoneBuilder;
        if (phone == null) {
            return null;
        }
        // The map is keyed by the phone string itself; no entry, or an entry without a pattern,
        // returns null.
        PhoneMask item = phoneMasks.get(phone);
        String mask = item == null ? null : item.pattern;
        if (mask != null) {
            phoneBuilder = new StringBuilder();
            for (int j = 0; j < mask.length(); j++) {
                char c = mask.charAt(j);
                if (Character.isDigit(c)) {
                    phoneBuilder.append(c);
                }
            }
            phone = phoneBuilder.toString();
            // The built string holds only digits, so it is blank only when empty, meaning the
            // pattern had no digits.
            if (StringsKt.isBlank(phone)) {
                phone = null;
            }
        } else return null;

        return phone;
    }
}
