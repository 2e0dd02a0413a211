/*
 * A suspending function object that runs one of four request paths, picked by its variant byte,
 * over two untyped fields, a timeout and an optional retryable task. Variant 0 hands a scoped
 * request to CoroutineUtils.runScoped. Variant 1 runs a timed request and turns failures into
 * ServiceException. Variant 2 retries an attempt with backoff and marks the task failed when a
 * ServiceException ends the retry. Every other variant runs a scoped call under the timeout and
 * sends its errors through the container's error reporter. The second constructor takes its
 * variant from the caller, so that variant must agree with what invoke casts first and second to.
 */
package unnamed

public class RetryWithBackoffLambda private constructor(
    private val variant: Byte,
    private val timeoutMillis: Long,
    private val first: Any?,
    private val second: Any?,
    private val task: RetryableTask?,
) {
    /**
     * Builds variant 2, with the image cache in second and the task in task, which the retry
     * branch casts back.
     */
    public constructor(
        timeoutMillis: Long,
        instance: ZendeskInstance,
        task: RetryableTask,
        imageCache: ImageCache,
    ) : this(
        variant = 2.toByte(),
        timeoutMillis = timeoutMillis,
        first = instance,
        second = imageCache,
        task = task,
    )

    /**
     * Leaves task null; invoke casts first and second to RequestConfig and Offsets for variant 1,
     * or to Container and Payload for the default path.
     */
    public constructor(
        timeoutMillis: Long,
        first: Any?,
        second: DataModel,
        variant: Byte,
    ) : this(
        variant = variant,
        timeoutMillis = timeoutMillis,
        first = first,
        second = second,
        task = null,
    )

    /**
     * Builds variant 0, with the service holder in first and the offsets in second.
     */
    public constructor(
        serviceHolder: ServiceHolder,
        timeoutMillis: Long,
        offsets: Offsets,
    ) : this(
        variant = 0.toByte(),
        timeoutMillis = timeoutMillis,
        first = serviceHolder,
        second = offsets,
        task = null,
    )

    /**
     * The receiver is an ImageCache for variants 0 to 2 and a CoroutineScopeHolder otherwise; only
     * the default path returns something other than Unit.
     */
    public suspend operator fun invoke(receiver: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val serviceHolder = first as ServiceHolder
                val offsets = second as Offsets
                val imageCache = receiver as ImageCache
                val deferred = ScopedRequestLambda(
                    0.toByte(),
                    timeoutMillis,
                    serviceHolder,
                    imageCache,
                    offsets,
                    null,
                )
                CoroutineUtils.runScoped(deferred)
                return Unit
            }

            1 -> {
                val imageCache = receiver as ImageCache
                val type = first as RequestConfig
                val offsets = second as Offsets
                try {
                    val chunkUseJack = TimedRequestLambda(
                        imageCache,
                        type,
                        offsets,
                        timeoutMillis,
                        null,
                        1.toByte(),
                    )
                    DeviceUtils.runWithTimeout(
                        timeoutMillis = timeoutMillis,
                        chunkUseJack = chunkUseJack,
                    )
                } catch (error: Exception) {
                    // A ServiceException is rethrown unchanged so it is not wrapped twice; a
                    // timeout becomes TIMEOUT and any other Exception becomes REQUEST_FAILED, each
                    // tagged TIMED_REQUEST and keeping the original message.
                    if (error is ServiceException) {
                        throw error
                    }
                    if (error is RequestTimeoutException) {
                        throw ServiceException(
                            Logs.TIMED_REQUEST,
                            ErrorKind.TIMEOUT,
                            error.message,
                            8,
                        )
                    }
                    throw ServiceException(
                        Logs.TIMED_REQUEST,
                        ErrorKind.REQUEST_FAILED,
                        error.message,
                        8,
                    )
                }
                return Unit
            }

            2 -> {
                val zendeskInstance = first as ZendeskInstance
                val retriable = task as RetryableTask
                try {
                    // Each attempt is an AttemptLambda built over the same instance, task and
                    // image cache, and the task's isRetriable is the predicate passed to
                    // retryWithBackoff.
                    CallbackFactory.shared.retryWithBackoff(
                        predicate = retriable::isRetriable,
                        initialDelay = 100L,
                        delayCap = 1000L,
                        delayStrategy = 2.0,
                        block = AttemptLambda(
                            timeoutMillis = timeoutMillis,
                            instance = zendeskInstance,
                            widgetKey = null,
                            widgetState = retriable,
                            widgetUi = second as ImageCache,
                        ),
                    )
                } catch (exception: ServiceException) {
                    // Only a ServiceException that escapes the retry marks the task FAILED and is
                    // forwarded to failWith; other exceptions propagate and leave the task state
                    // unchanged.
                    retriable.state = TaskState.FAILED
                    zendeskInstance.failWith(exception)
                }
                return Unit
            }

            else -> {
                // Every error from this path is tagged SCOPED_CALL, and the exception thrown is
                // whatever the container's errorReporter returns from report.
                val logs = Logs.SCOPED_CALL
                val serviceHolder = first as Container
                val scope = serviceHolder.errorReporter
                try {
                    val chunkUseJack = ScopedCallLambda(
                        receiver as CoroutineScopeHolder,
                        serviceHolder,
                        second as Payload,
                        null,
                        6.toByte(),
                    )
                    // The timed result is cast to Offsets inside the try, so a result of another
                    // type raises ClassCastException and ends up reported as CALL_FAILED.
                    return DeviceUtils.runWithTimeout(
                        timeoutMillis = timeoutMillis,
                        chunkUseJack = chunkUseJack,
                    ) as Offsets
                } catch (error: Exception) {
                    if (error is ServiceException) {
                        // A ServiceException already tagged SCOPED_CALL is passed through report
                        // before being thrown; one with any other origin is rethrown as is,
                        // without reporting.
                        if (error.origin == logs) {
                            val newSpan = scope.report(error, error)
                            throw newSpan
                        } else {
                            throw error
                        }
                    }
                    // A timeout maps to TIMEOUT and every other exception to CALL_FAILED, each
                    // reported along with the original error.
                    if (error is RequestTimeoutException) {
                        throw scope.report(
                            error,
                            ServiceException(
                                logs,
                                ErrorKind.TIMEOUT,
                                error.message,
                                8,
                            ),
                        )
                    } else {
                        throw scope.report(
                            error,
                            ServiceException(
                                logs,
                                ErrorKind.CALL_FAILED,
                                error.message,
                                8,
                            ),
                        )
                    }
                }
            }
        }
    }
}
