/*
 * Marks a view whose current state can be observed as a StateFlow of any type.
 */
package com.ixrevan.sns.internal.core.presentation.common

import kotlinx.coroutines.flow.StateFlow

/**
 * A view that exposes its current state.
 */
interface StatefulView {
    val state: StateFlow<*>
}
