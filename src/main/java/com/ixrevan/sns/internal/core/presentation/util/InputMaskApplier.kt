/*
 * Turns a parsed FileLimitSpec into a length filter on an EditText and checks a typed count
 * against it, both by branching on the spec's subtype. A PercentFileLimit sets no filter.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.text.InputFilter
import android.widget.EditText
import com.ixrevan.sns.internal.features.data.model.common.FileLimitSpec
import com.ixrevan.sns.internal.features.data.model.common.FixedFileLimit
import com.ixrevan.sns.internal.features.data.model.common.RangeFileLimit

/** Applies a field's limit to its input and checks counts against it. */
object InputMaskApplier {

    /** A fixed limit caps the text's length; a range caps it at its max. */
    @JvmStatic
    fun applyTo(editText: EditText, spec: FileLimitSpec) {
        // Doubles become whole lengths by truncation, so a fixed 2.9 or a range max of 2.9 gives
        // 2.
        val max = when (spec) {
            is FixedFileLimit -> spec.limit
            is RangeFileLimit -> spec.range.max.toInt()
            else -> return
        }
        // Replaces any filters the field already had.
        editText.filters = arrayOf(InputFilter.LengthFilter(max))
    }

    /** Whether [count] fits [spec]: a fixed limit is the most, a range's bounds both count; no limit takes any count. */
    @JvmStatic
    fun isWithinLimit(spec: FileLimitSpec?, count: String): Boolean {
        // A count that isn't a number is refused even when there is no limit: "abc" gives false.
        val value = count.toDoubleOrNull() ?: return false
        return when (spec) {
            is FixedFileLimit -> value <= spec.value
            is RangeFileLimit -> value >= spec.range.min && value <= spec.range.max
            else -> true
        }
    }
}
