/*
 * Runs one of several unrelated jobs behind a single Callable, picked by a byte code that the
 * constructor fixes together with two untyped arguments. Each case casts data and data2 to the
 * types it needs, so passing the wrong pair for a code ends in a ClassCastException when call
 * runs. Codes 0, 1, 3 and 4 forward their arguments to other code and return its result. Code 2
 * settles a finished work request's state through its DAOs and reports whether the work was sent
 * back for another run. Codes 5 to 8 write an object through a writer into a byte array, and every
 * other code turns a screenshot bitmap into PNG bytes.
 */
package unnamed

import android.graphics.Bitmap
import com.airbnb.lottie.LottieAnimationView
import io.sentry.android.core.ScreenshotEventProcessor
import io.sentry.b6
import io.sentry.clientreport.b
import io.sentry.f5
import io.sentry.j1
import io.sentry.r5
import io.sentry.t4
import io.sentry.w5
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function0

// type selects the task to run; data and data2 are its two arguments
class TaskCallable(
    @JvmField val data: Any?,
    @JvmField val data2: Any?,
    @JvmField val type: Byte
) : Callable<Any?> {

    /**
     * Declaring the checked IOException makes it visible to Java callers of call.
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        // Only the code 2 branch sets this flag, and it becomes that branch's return value.
        var rescheduled = false
        // The byte is widened to Int for matching, so any value outside 0 to 8, negative ones
        // included, falls to the else branch.
        return when (this.type.toInt()) {
            0 -> {
                val animationView = this.data as LottieAnimationView
                val string = this.data2 as String
                LottieAnimationView.a
                animationView.e(string)
            }

            1 -> StreamParser.parse(this.data as InputStream, this.data2 as String)

            2 -> {
                val workerResult = this.data as WorkerResult
                val workRecord = this.data2 as WorkRecord
                val workName = workRecord.workName
                val workSpecId = workRecord.workSpecId
                val workSpecDao = workRecord.workSpecDao
                val workSpec = workRecord.workSpec
                // Despite its name this holds the stored state of the work spec; it stays null
                // unless the result is a WorkSuccess.
                var workManager = null as WorkState?
                if (workerResult is WorkSuccess) {
                    val outputData = workerResult.output
                    workManager = workSpecDao.getState(workSpecId)
                    val progressDao = workRecord.workDatabase.workProgressDao()
                    // A StatusQueryRunnable for this id with code 24 runs in a transaction on the
                    // progress DAO's database before the stored state is looked at, so it runs on
                    // every success path, including a null state.
                    PluginCallResolver.runInTransaction(
                        progressDao.database,
                        false,
                        true,
                        StatusQueryRunnable(workSpecId, 24)
                    )
                    // A null state skips all handling and the branch returns false.
                    if (workManager != null) {
                        if (workManager === WorkState.RUNNING) {
                            if (outputData is WorkerSuccessResult) {
                                val tag = WorkerWrapperUtils.TAG
                                LoggerFactory.get().info(tag, "Worker result SUCCESS for $workName")
                                // Periodic work is rescheduled instead of being marked SUCCEEDED,
                                // so one run never finishes it.
                                if (workSpec.isPeriodic()) {
                                    workRecord.reschedule()
                                } else {
                                    // The state is set first, then the output data is written in
                                    // its own transaction, then dependents are checked, so those
                                    // checks already see this spec as SUCCEEDED.
                                    workSpecDao.setState(WorkState.SUCCEEDED, workSpecId)
                                    val data = (outputData as WorkerSuccessResult).outputData
                                    PluginCallResolver.runInTransaction(
                                        workSpecDao.database,
                                        false,
                                        true,
                                        DispatchLambda(data, workSpecId, 24)
                                    )
                                    // This is read once, so every dependent released in this loop
                                    // gets the same last-enqueue time.
                                    val currentTimeMillis = System.currentTimeMillis()
                                    val dependencyDao2 = workRecord.dependencyDao
                                    for (str in dependencyDao2.getDependentWorkIds(workSpecId)) {
                                        // Only BLOCKED dependents are considered; enqueued,
                                        // running or finished ones are left alone.
                                        if (workSpecDao.getState(str) !== WorkState.BLOCKED) {
                                            continue
                                        }
                                        // The transaction result is cast to Boolean. Example: with
                                        // dependents A (BLOCKED, check true), B (SUCCEEDED) and C
                                        // (BLOCKED, check false), only A is moved to ENQUEUED.
                                        if (PluginCallResolver.runInTransaction(
                                                dependencyDao2.database,
                                                true,
                                                false,
                                                StatusQueryRunnable(str, 8)
                                            ) as Boolean
                                        ) {
                                            val tag = WorkerWrapperUtils.TAG
                                            LoggerFactory.get().info(tag, "Setting status to enqueued for $str")
                                            workSpecDao.setState(WorkState.ENQUEUED, str)
                                            workSpecDao.setLastEnqueueTime(currentTimeMillis, str)
                                        }
                                    }
                                }
                            } else if (outputData is WorkerRetryResult) {
                                val tag = WorkerWrapperUtils.TAG
                                LoggerFactory.get().info(tag, "Worker result RETRY for $workName")
                                // A retry result sends the work back whether it is periodic or
                                // not, and the method returns true.
                                workRecord.retry(-256)
                                rescheduled = true
                            } else {
                                val tag = WorkerWrapperUtils.TAG
                                LoggerFactory.get().info(tag, "Worker result FAILURE for $workName")
                                if (workSpec.isPeriodic()) {
                                    workRecord.reschedule()
                                } else {
                                    // A null output is replaced by a new WorkerFailureResult, so
                                    // fail always receives a value.
                                    workRecord.fail(outputData ?: WorkerFailureResult())
                                }
                            }
                        } else {
                            // When the state is not RUNNING, finished states are left untouched
                            // and the branch returns false. Any other state is retried with -512
                            // and the branch returns true.
                            if (!workManager.isFinished()) {
                                workRecord.retry(-512)
                                rescheduled = true
                            }
                        }
                    }
                } else if (workerResult is WorkFailure) {
                    val outputData2 = (workerResult as WorkFailure).output
                    val tag2 = WorkerWrapperUtils.TAG
                    LoggerFactory.get().info(tag2, "Worker result FAILURE for $workName")
                    if (workSpec.isPeriodic()) {
                        workRecord.reschedule()
                    } else {
                        workRecord.fail(outputData2)
                    }
                } else {
                    // A result that is none of the three handled kinds reaches
                    // Unreachable.throwError; return null follows only if that call returns.
                    if (workerResult !is ArgbColor) {
                        Unreachable.throwError()
                        return null
                    } else {
                        // The argb value of this result is used both as the retry argument and as
                        // the stop reason.
                        val executionResult = workerResult.argb
                        // The comparison with true makes a null wasInterrupted take the else path,
                        // the same as false.
                        if (workSpec.wasInterrupted == true) {
                            val tag3 = WorkerWrapperUtils.TAG
                            LoggerFactory.get().debug(
                                tag3,
                                "Worker " + workSpec.workerClass + " was interrupted. Backing off."
                            )
                            workRecord.retry(executionResult)
                            rescheduled = true
                        } else {
                            val state = workSpecDao.getState(workSpecId)
                            // An unfinished state is reset to ENQUEUED, with the stop reason
                            // recorded and the next run time set to -1, and the branch returns
                            // true. A null or finished state only logs and returns false.
                            if (state != null && !state.isFinished()) {
                                val tag4 = WorkerWrapperUtils.TAG
                                LoggerFactory.get().debug(
                                    tag4,
                                    "Status for $workSpecId is $state; not doing any work and rescheduling for later execution"
                                )
                                workSpecDao.setState(WorkState.ENQUEUED, workSpecId)
                                workSpecDao.setStopReason(executionResult, workSpecId)
                                workSpecDao.setNextRunTime(-1L, workSpecId)
                                rescheduled = true
                            } else {
                                val tag5 = WorkerWrapperUtils.TAG
                                LoggerFactory.get().debug(
                                    tag5,
                                    "Status for $workSpecId is $state ; not doing any work"
                                )
                            }
                        }
                    }
                }
                // The branch yields true only on the retry and re-enqueue paths. Success handling,
                // failure, rescheduling of periodic work and the log-only paths all yield false.
                rescheduled
            }

            3 -> com.ixrevan.sns.internal.fingerprint.tools.threading.safe.c.a(
                this.data as AtomicReference<*>,
                this.data2 as Function0<*>
            )

            4 -> com.ixrevan.sns.internal.ml.core.h.a(
                this.data as Function0<*>,
                this.data2 as com.ixrevan.sns.internal.ml.core.h
            )

            // Codes 5 to 8 differ only in the type data2 is cast to. Each passes data2 and the
            // writer to data's a method, using f5.d as the writer's encoding, and returns the byte
            // stream's array.
            5 -> {
                val serializer = this.data as j1
                val payload = this.data2 as t4
                // The use calls close the writer and then the byte stream when the block ends or
                // throws, so neither stays open on either path.
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    BufferedWriter(OutputStreamWriter(byteArrayOutputStream, f5.d))
                        .use { bufferedWriter ->
                            val mapper = serializer
                            val event = payload
                            mapper.a(event, bufferedWriter as Writer)
                            val byteArray = byteArrayOutputStream.toByteArray()
                            byteArray
                        }
                }
            }

            6 -> {
                val serializer2 = this.data as j1
                val payload2 = this.data2 as b
                ByteArrayOutputStream().use { byteArrayOutputStream2 ->
                    BufferedWriter(OutputStreamWriter(byteArrayOutputStream2, f5.d))
                        .use { bufferedWriter2 ->
                            val mapper2 = serializer2
                            val clientReport = payload2
                            mapper2.a(clientReport, bufferedWriter2 as Writer)
                            val byteArray2 = byteArrayOutputStream2.toByteArray()
                            byteArray2
                        }
                }
            }

            7 -> {
                val serializer3 = this.data as j1
                val payload3 = this.data2 as b6
                ByteArrayOutputStream().use { byteArrayOutputStream3 ->
                    BufferedWriter(OutputStreamWriter(byteArrayOutputStream3, f5.d))
                        .use { bufferedWriter3 ->
                            val mapper3 = serializer3
                            val header = payload3
                            mapper3.a(header, bufferedWriter3 as Writer)
                            val byteArray3 = byteArrayOutputStream3.toByteArray()
                            byteArray3
                        }
                }
            }

            8 -> {
                val serializer4 = this.data as j1
                val payload4 = this.data2 as w5
                ByteArrayOutputStream().use { byteArrayOutputStream4 ->
                    BufferedWriter(OutputStreamWriter(byteArrayOutputStream4, f5.d))
                        .use { bufferedWriter4 ->
                            val mapper4 = serializer4
                            val traceContext = payload4
                            mapper4.a(traceContext, bufferedWriter4 as Writer)
                            val byteArray4 = byteArrayOutputStream4.toByteArray()
                            byteArray4
                        }
                }
            }

            else -> {
                // This branch is reached by every code outside 0 to 8 and returns either PNG bytes
                // of the bitmap or null.
                val eventProcessor = this.data as ScreenshotEventProcessor
                val bitmap = this.data2 as Bitmap
                // This is never reassigned, so every path that does not produce bytes returns
                // null.
                val bitmapBytes: ByteArray? = null
                val logger = eventProcessor.a_2.getLogger()
                // An already recycled bitmap yields null without any logging.
                if (!bitmap.isRecycled()) {
                    try {
                        ByteArrayOutputStream().use { byteArrayOutputStream5 ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream5)
                            // The bitmap is recycled right after compression, so callers must not
                            // draw or reuse it once this task has run.
                            bitmap.recycle()
                            // When compress wrote nothing, the branch logs at DEBUG and returns
                            // null instead of a zero-length array.
                            if (byteArrayOutputStream5.size() > 0) {
                                byteArrayOutputStream5.toByteArray()
                            } else {
                                logger.q(
                                    r5.DEBUG,
                                    "Screenshot is 0 bytes, not attaching the image."
                                )
                                bitmapBytes
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Any Throwable from compressing or copying is logged at ERROR and turned
                        // into null, so a failing compression does not escape call.
                        logger.h(r5.ERROR, "Compressing bitmap failed.", throwable)
                        bitmapBytes
                    }
                } else {
                    bitmapBytes
                }
            }
        }
    }
}
