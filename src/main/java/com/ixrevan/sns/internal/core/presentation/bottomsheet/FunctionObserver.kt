/*
 * Wraps a function as a LiveData Observer; equality and hash code follow the wrapped function, so
 * any Observer-FunctionAdapter delegating an equal function compares equal.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) = function.invoke(value)
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
