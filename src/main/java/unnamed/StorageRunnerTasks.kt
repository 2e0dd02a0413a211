/*
 * Starts storage and runner work: one passes a request's action its scope and start time, and the
 * other returns a suspend lambda that runs a request in the runner's context.
 */
package unnamed

/**
 * The start time is wrapped as a Timestamp so the action can measure elapsed time from when the
 * request began.
 */
suspend fun CoroutineScope.runStorageRequest(request: StorageRequest, startTime: Long) {
    request.action(this, Timestamp(startTime))
}

/**
 * Wraps a block for [request] and runs it with the context of [runner],
 * returning its result.
 */
internal fun runnerRequestTask(runner: TaskRunner, request: TaskRequest): suspend () -> Any? = {
    val block = RequestBlock(request, null, 3)
    RunnerBlock(54, block, null).execute(runner.context)
}
