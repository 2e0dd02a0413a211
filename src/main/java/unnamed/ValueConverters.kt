/*
 * Compares with equals, so two nulls match, while null against any value does not.
 */
package unnamed

object ValueConverters {
    /** True when the two values are equal, such as the environment logged in to and the configured one. */
    @JvmStatic
    fun convert(value: Any?, expected: Any?): Boolean = value == expected
}
