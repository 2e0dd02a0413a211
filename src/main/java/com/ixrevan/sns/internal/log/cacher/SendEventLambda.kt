package com.ixrevan.sns.internal.log.cacher

// Sends the event to the wrapper's channel.
internal fun sendEventBlock(sinkWrapper: SinkWrapper, event: Any?): suspend () -> Any? = {
    sinkWrapper.channel.send(event)
}
