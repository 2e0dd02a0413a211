package unnamed

import java.io.Serializable

/**
 * Holds either a successful value or a [Failure].
 */
class ResultBox @PublishedApi internal constructor(
    @JvmField
    val value: Any?
) : Serializable {

    /**
     * Returns the [Failure]'s own string for a failure, else `Success(v)`
     * where `v` is the string representation of the held value.
     */
    override fun toString(): String =
        when (value) {
            is Failure -> value.toString()
            else -> "Success($value)"
        }

    override fun equals(other: Any?): Boolean {
        // Equality depends only on the held value, so two failures are equal when their Failure
        // values are equal.
        return other is ResultBox && value == other.value
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, which keeps this consistent with equals.
        return value?.hashCode() ?: 0
    }

    companion object {
        /**
         * Returns the exception of [result] if it is a [Failure], else `null`.
         */
        @JvmStatic
        fun exceptionOrNull(result: Any?): Throwable? =
            when (result) {
                is Failure -> result.exception
                else -> null
            }
    }
}
