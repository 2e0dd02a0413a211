/*
 * Keeps country, mask and validity in step with the field's text. start picks the default country
 * and seeds the text; after that the watcher sends each edit to onText. onText reselects the
 * country from the digits, recomputes validity, rewrites the text into the mask and reports to the
 * listener. The formatting flag keeps onText's own setText from running onText again. The three
 * public properties are written only in onText and select.
 */
package com.ixrevan.sns.core.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.ixrevan.sns.core.widget.autocompletePhone.ValidationListener
import com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util.AutocompletePhoneUtils
import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask
import com.ixrevan.sns.internal.features.domain.PhoneCountry

/**
 * The phone input's behaviour on its field: the calling code typed picks the country (the default
 * one while nothing is typed), the number is laid into that country's mask as it is typed, and
 * each change is checked against the mask and told to the listener.
 */
class PhoneKit internal constructor(
    private val input: EditText?,
    private val countries: Map<String, String>,
    private val masks: Map<String, PhoneMask>,
    private val defaultCountry: String?,
    private val listener: ValidationListener?,
) {
    /** The country of the number typed; null when its calling code is no known country's. */
    var country: PhoneCountry? = null
        private set

    /** The mask of [country]. */
    var mask: PhoneMask? = null
        private set

    /** True when the number fills its country's mask (without a mask: 7 to 15 digits, as E.164 allows). */
    var isValid: Boolean = false
        private set

    private var formatting = false

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            if (!formatting) onText(s?.toString().orEmpty())
        }
    }

    internal fun start(initialValue: CharSequence?) {
        // Selecting first gives mask a pattern to take the calling code from. A default missing
        // from countries counts as none, which also keeps getValue in select from failing on it.
        select(defaultCountry?.takeIf { it in countries })
        // Added before the setText below, so seeding the text already runs onText through the
        // watcher.
        input?.addTextChangedListener(watcher)
        // An empty input starts with the default country's calling code.
        val start = initialValue?.takeIf { it.isNotBlank() }?.toString() ?: mask?.pattern?.substringBefore(AutocompletePhoneUtils.DIGIT)
        // Without a field the text goes to onText directly, so state and listener are set either
        // way; with no initial text and no default mask, onText gets an empty string.
        if (start != null && input != null) input.setText(start) else onText(start.orEmpty())
    }

    private fun select(code: String?) {
        // A null code clears both country and mask; a code that has a name but no mask gives a
        // country with a null mask.
        country = code?.let { PhoneCountry(it, countries.getValue(it)) }
        mask = code?.let { masks[it] }
    }

    private fun onText(text: String) {
        val digits = AutocompletePhoneUtils.digits(text)
        // Only masks whose country has a name can be picked, so a mask without a name is never
        // selected.
        val known = masks.filterKeys { it in countries }
        // The country on screen keeps its place among countries sharing a calling code.
        val current = country?.code?.let { code -> known[code]?.takeIf { AutocompletePhoneUtils.findMask(digits, mapOf(code to it)) != null }?.let { code } }
        when {
            // No digits means the default country again, so clearing the field restores it.
            digits.isEmpty() -> select(defaultCountry?.takeIf { it in countries })
            current != null -> Unit
            else -> select(AutocompletePhoneUtils.findMask(digits, known)?.key)
        }
        // No pattern while digits are empty, so an empty field is neither reformatted nor
        // complete.
        val pattern = mask?.pattern?.takeIf { digits.isNotEmpty() }
        val complete = pattern != null && AutocompletePhoneUtils.isComplete(pattern, digits)
        // With no mask, 10 digits is valid and 6 is not; with a mask, only a filled pattern
        // counts, whatever the length.
        isValid = if (mask != null) complete else digits.length in 7..15
        if (pattern != null && input != null) {
            val formatted = AutocompletePhoneUtils.applyMask(pattern, digits)
            // Skipping setText when the masked text already matches avoids a needless rewrite and
            // keeps the cursor where the user left it.
            if (formatted != text) {
                formatting = true
                input.setText(formatted)
                // Puts the cursor after the last character, since a replaced text would otherwise
                // not leave it there.
                input.setSelection(formatted.length)
                formatting = false
            }
        }
        // Called on every pass, both for seeding and for user edits, even when validity did not
        // change.
        listener?.onValidate(isValid, complete, digits)
    }
}
