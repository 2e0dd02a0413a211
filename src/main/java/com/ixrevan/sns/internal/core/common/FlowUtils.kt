package com.ixrevan.sns.internal.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Runs [action] on each value of the flow for as long as [scope] lives. */
fun <T> Flow<T>.observe(scope: CoroutineScope, action: suspend (T) -> Unit): Job = onEach(action).launchIn(scope)
