/*
 * Validates one raw field value against its FieldDescriptor. An empty value is checked only
 * against the required flag. Otherwise the descriptor's type picks one check: select code lookup,
 * email or phone pattern, or a strict date not in the future. Any other type is accepted.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Checks a field's value against what its descriptor asks; null when the value passes. */
object FieldValidator {

    private val email = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    /**
     * A leading "+" then 7 to 15 digits only: "+4412345678" passes, while "4412345678" and "+44
     * 123 4567" do not.
     */
    private val phone = Regex("^\\+[0-9]{7,15}$")

    @JvmStatic
    fun validate(descriptor: FieldDescriptor, value: String?): FieldError? {
        // Blank counts as empty: "  " gives REQUIRED when required is true, and null when required
        // is false or missing.
        if (value.isNullOrBlank()) return if (descriptor.required == true) FieldError.REQUIRED else null
        val valid = when (descriptor.type) {
            // An empty item list accepts any value.
            "select" -> descriptor.items.isNullOrEmpty() || descriptor.items.any { it.code == value }
            "email" -> email.matches(value)
            "phone" -> phone.matches(value)
            "date" -> parseDate(value)?.let { !it.after(Date()) } == true
            else -> true
        }
        // Any failed type check becomes NOT_VALID; there is no finer reason.
        return if (valid) null else FieldError.NOT_VALID
    }

    /** A date as yyyy-MM-dd, read strictly: 2001-02-30 is no date. */
    private fun parseDate(value: String): Date? = try {
        // Non-lenient parsing refuses out-of-range parts instead of rolling them over. The parsed
        // date is midnight, so today's date is not after now and passes the future check above.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(value)
    } catch (e: ParseException) {
        null
    }
}
