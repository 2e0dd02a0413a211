package unnamed

/**
 * Builds the block that hands one upstream [value] and the [collector] to the flow's transform.
 */
fun TransformingFlow2.transformBlock(collector: Indexable, value: Any?): suspend TaskScope.() -> Unit = {
    transform.invoke(collector, value)
}

/**
 * Builds the block that collects the upstream flow, forwarding each element through a [FlowEmitter]
 * bound to the running scope.
 */
fun TransformingFlow2.collectBlock(collector: Indexable): suspend TaskScope.() -> Unit = {
    val state = EmitterState(0)
    upstream.collect(FlowEmitter(state, this, this@collectBlock, collector, 0))
}
