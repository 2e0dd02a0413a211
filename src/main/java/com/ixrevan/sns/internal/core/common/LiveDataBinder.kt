/*
 * Starts collecting a flow in a coroutine and returns its Job. The owner variants use the owner's
 * lifecycle scope, which is cancelled when the owner is destroyed. Collecting goes on while the
 * owner is stopped.
 */
package com.ixrevan.sns.internal.core.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects a flow into an action for as long as a lifecycle owner (a view's) or a scope lives. */
object LiveDataBinder {

    /**
     * This, collectState and the owner bind are the same call under three names: each passes the
     * owner's lifecycle scope to the scope bind.
     */
    @JvmStatic
    fun <T> collectFlow(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        bind(flow, owner.lifecycleScope, action)

    @JvmStatic
    fun <T> collectState(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        bind(flow, owner.lifecycleScope, action)

    @JvmStatic
    fun <T> bind(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        bind(flow, owner.lifecycleScope, action)

    @JvmStatic
    fun <T> bind(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        scope.launch { flow.collect { action(it) } }
}
