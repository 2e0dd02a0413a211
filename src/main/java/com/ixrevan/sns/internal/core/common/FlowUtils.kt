package com.ixrevan.sns.internal.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** Runs [action] on each value of the flow for as long as [scope] lives. */
fun <T> Flow<T>.observe(scope: CoroutineScope, action: suspend (T) -> Unit): Job = onEach(action).launchIn(scope)

/** Collects the flow in [scope], running [action] on each value. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit = {}): Job = scope.launch { collect(action) }

/** Collects the flow in [scope]; a new value cancels [action] still running for the previous one. */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job = scope.launch { collectLatest(action) }
