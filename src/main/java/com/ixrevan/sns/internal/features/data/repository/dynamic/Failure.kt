/*
 * A failed load that keeps its error and the value held before the failure, so readers can keep
 * showing old data.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

internal data class Failure(val throwable: Throwable, val lastValue: Any?) : DataState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Failure

        // Throwables compare by identity unless overridden, so failures match only when they share
        // one exception object and equal last values.
        if (throwable != other.throwable) return false
        if (lastValue != other.lastValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = throwable.hashCode()
        result = 31 * result + (lastValue?.hashCode() ?: 0)
        return result
    }
}
