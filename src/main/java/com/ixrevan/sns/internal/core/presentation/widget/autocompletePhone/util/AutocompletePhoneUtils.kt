/*
 * Works on phone masks, where each '#' is a digit place and the digits before the first '#' are
 * the calling code. Callers strip the input to digits, pick the matching mask with findMask, lay
 * the digits in with applyMask and check isComplete; each of these derives the code through
 * callingCode.
 */
package com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util

import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask

/** The phone input's mask rules: a mask's calling code, its digit places and how a number fills them. */
object AutocompletePhoneUtils {

    const val DIGIT = '#'

    /**
     * Matches blank text, a lone "+", or "+" with up to three digits, with spaces around: "+49 "
     * matches, "+49 1" does not.
     */
    private val placeholder = Regex("^\\s*(\\+\\d{0,3})?\\s*$")

    fun digits(text: CharSequence): String = text.filter { it.isDigit() }.toString()

    /** The digits of [pattern] before its first digit place: "+49 ### ####" gives "49". */
    fun callingCode(pattern: String): String = digits(pattern.substringBefore(DIGIT))

    /** How many digits the number after the calling code has. */
    fun numberLength(pattern: String): Int = pattern.count { it == DIGIT }

    /** True when [text] holds no more than the "+" and calling code the input starts with. */
    fun isPlaceholder(text: String): Boolean = placeholder.matches(text)

    /** The mask whose calling code starts [digits], the longest code first. */
    fun findMask(digits: String, masks: Map<String, PhoneMask>): Map.Entry<String, PhoneMask>? = masks.entries
        .filter { it.value.pattern?.let(::callingCode)?.let { code -> code.isNotEmpty() && digits.startsWith(code) } == true }
        .maxByOrNull { callingCode(it.value.pattern!!).length }

    /**
     * [digits] (calling code first) laid into [pattern]: "+49 ### ####" and "4915112" give
     * "+49 151 12"; digits beyond the mask's places follow at the end.
     */
    fun applyMask(pattern: String, digits: String): String {
        val code = callingCode(pattern)
        // Digits that don't start with the code are all taken as the number.
        val number = if (digits.startsWith(code)) digits.substring(code.length) else digits
        val out = StringBuilder(pattern.substringBefore(DIGIT))
        var next = 0
        // Starts at the first '#', since out already holds the prefix.
        for (c in pattern.substring(out.length)) {
            // Stops before a literal once the digits run out, so "49151" gives "+49 151" with no
            // trailing space.
            if (next == number.length) break
            if (c == DIGIT) out.append(number[next++]) else out.append(c)
        }
        return out.append(number.substring(next)).toString()
    }

    /** True when the number fills every digit place of [pattern] and has no digit more. */
    fun isComplete(pattern: String, digits: String): Boolean {
        val code = callingCode(pattern)
        // For "+49 ### ####", "491511234" is complete: its 9 digits less the 2 of the code leave
        // 7, one for each place.
        return digits.startsWith(code) && digits.length - code.length == numberLength(pattern)
    }
}
