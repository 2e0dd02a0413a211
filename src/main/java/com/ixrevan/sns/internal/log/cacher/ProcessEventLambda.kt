/*
 * Wraps ensureProcessed for one event in a suspend lambda, so the call happens only when the
 * lambda is invoked.
 */
package com.ixrevan.sns.internal.log.cacher

internal fun processEventBlock(sinkWrapper: SinkWrapper, event: Any?): suspend () -> Any? = {
    sinkWrapper.ensureProcessed(event)
}
