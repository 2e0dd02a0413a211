/*
 * Immutable keyboard settings for a text field. They are compared and hashed by all six
 * constructor values and printed with readable names in place of the integer codes.
 */
package unnamed

class ImeOptions(
    val singleLine: Boolean,
                                 val capitalization: Int,
                                 val autoCorrect: Boolean,
                                 val keyboardType: Int,
                                 val imeAction: Int,
                                 val hintLocales: Locales,
) {
    companion object {
        /**
         * Shared default instance: multi-line, autocorrect on, integer codes 0, 1 and 1, and the
         * default locales.
         */
        val DEFAULT = ImeOptions(
            singleLine = false,
            capitalization = 0,
            autoCorrect = true,
            keyboardType = 1,
            imeAction = 1,
            hintLocales = Locales.DEFAULT
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptions) return false

        // Every constructor value takes part, so options differing only in hintLocales are
        // unequal.
        if (singleLine != other.singleLine) return false
        if (capitalization != other.capitalization) return false
        if (autoCorrect != other.autoCorrect) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false
        if (hintLocales != other.hintLocales) return false

        return true
    }

    /**
     * Folds each field in with the multiply-by-31 scheme, so options that are equal under equals
     * also get equal hashes.
     */
    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + capitalization
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + keyboardType
        result = 31 * result + imeAction
        // the extra 31 stands for platformImeOptions, which is always null
        result = 31 * 31 * result + hintLocales.hashCode()
        return result
    }

    /**
     * Integer codes go through the name lookups, and platformImeOptions is always printed as null,
     * matching the null slot counted in hashCode.
     */
    override fun toString(): String {
        return "ImeOptions(" +
                "singleLine=$singleLine, " +
                "capitalization=${CapitalizationNames.nameOf(capitalization)}, " +
                "autoCorrect=$autoCorrect, " +
                "keyboardType=${KeyboardTypeNames.nameOf(keyboardType)}, " +
                "imeAction=${ImeActionNames.nameOf(imeAction)}, " +
                "platformImeOptions=null, " +
                "hintLocales=$hintLocales)"
    }
}
