/*
 * Parses a limit string into Fixed, Range or Percent specs, which InputMaskApplier then branches
 * on.
 */
package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.model.common.remote.FileLimitRange

/** How many files (or characters) a field takes: "3", "1-3" or "50%". */
sealed class FileLimitSpec {
    companion object {
        /** Null for no limit or one that can't be read. */
        @JvmStatic
        fun parse(spec: String?): FileLimitSpec? {
            val text = spec?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return when {
                // The percent sign is checked first: "50%" gives 50.0, and a bad number gives
                // null.
                text.endsWith("%") -> text.dropLast(1).toDoubleOrNull()?.let { PercentFileLimit(it) }
                '-' in text -> {
                    // Splits at the first '-': "1-3" gives 1 to 3, while "-5" has no min and gives
                    // null.
                    val min = text.substringBefore('-').trim().toDoubleOrNull()
                    val max = text.substringAfter('-').trim().toDoubleOrNull()
                    if (min != null && max != null) RangeFileLimit(FileLimitRange(min, max)) else null
                }
                else -> text.toDoubleOrNull()?.let { FixedFileLimit(it) }
            }
        }
    }
}

/** Up to [value] files. */
data class FixedFileLimit(val value: Double) : FileLimitSpec() {
    /**
     * Truncates, so a limit of 2.9 allows 2.
     */
    val limit: Int get() = value.toInt()
}

/** Between the range's min and max files. */
data class RangeFileLimit(val range: FileLimitRange) : FileLimitSpec()

/** A share of the files, in percent. */
data class PercentFileLimit(val value: Double) : FileLimitSpec()
