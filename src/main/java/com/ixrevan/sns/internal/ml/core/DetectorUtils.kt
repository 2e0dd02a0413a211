/*
 * Runs a model-backed detector in four steps that a subclass supplies: the model bytes, preprocess
 * for the inputs, prepareOutputs to size the buffers, and detect to read them. load builds the
 * interpreter lazily, under a mutex on the Default dispatcher, and keeps it. run loads, fills the
 * outputs, calls detect and wraps its value with the time; any Exception becomes a logged MlError.
 * close drops the interpreter, so the next load rebuilds it.
 */
package com.ixrevan.sns.internal.ml.core

import android.graphics.Bitmap
import android.os.SystemClock
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.tensorflow.lite.InterpreterApi

/**
 * Base of the SDK's model-backed detectors: loads the model from [runner] into the ML runtime once,
 * feeds it what [preprocess] makes of an image and lets [detect] read the outputs.
 */
abstract class DetectorUtils(val tag: String) {

    abstract val runner: ModelSource
    abstract val name: String
    /** The output buffers by the interpreter's output index, filled on each run. */
    abstract val outputs: Map<*, *>

    /**
     * Returns the inputs in the interpreter's input order; runForMultipleInputsOutputs matches
     * them by position.
     */
    abstract fun preprocess(image: Any): Array<Any>
    /**
     * Called once for each new interpreter, before it is stored and before any run uses the
     * outputs.
     */
    abstract fun prepareOutputs(interpreter: InterpreterApi)
    /**
     * Reads the outputs as the run that just finished left them; timestamp is uptime in
     * milliseconds.
     */
    abstract fun detect(image: Any, timestamp: Long): Any?

    private val lock = Mutex()
    private var interpreter: InterpreterApi? = null

    /** Loads the model and sizes the outputs, once. */
    suspend fun load(): InterpreterApi = lock.withLock {
        // The null check sits inside the lock, so concurrent first callers build one interpreter;
        // the rest wait and get the cached one.
        interpreter ?: withContext(Dispatchers.Default) {
            InterpreterApi.create(runner.loadModel(), InterpreterApi.Options()).also {
                // Runs before the interpreter is stored, so if it throws, the next load starts
                // over.
                prepareOutputs(it)
                interpreter = it
            }
        }
    }

    suspend fun run(image: Any): DetectionResult = try {
        val model = load()
        withContext(Dispatchers.Default) {
            val inputs = preprocess(image)
            @Suppress("UNCHECKED_CAST")
            model.runForMultipleInputsOutputs(inputs, outputs as Map<Int, Any>)
            // Taken after the run; the same value serves as detect's timestamp and as
            // Detected.timeMs.
            val now = SystemClock.uptimeMillis()
            Detected(detect(image, now), now)
        }
    } catch (e: Exception) {
        AppLogger.e(tag, "$name failed", e)
        MlError(e)
    }

    /**
     * After close, the next load or run builds a new interpreter.
     */
    fun close() {
        interpreter?.close()
        interpreter = null
    }

    companion object {
        @JvmStatic
        suspend fun detect(detector: DetectorUtils, bitmap: Bitmap): DetectionResult = detector.run(bitmap)

        /** Loads the model ahead of the first frame; a model that can't load fails on use instead. */
        @JvmStatic
        suspend fun warmUp(detector: DetectorUtils) {
            try {
                // A failure here is only logged; run then tries loading again and reports MlError.
                detector.load()
            } catch (e: Exception) {
                AppLogger.w(detector.tag, "${detector.name} can't load its model", e)
            }
        }
    }
}

suspend fun DetectorUtils.detect(bitmap: Bitmap): DetectionResult = DetectorUtils.detect(this, bitmap)

suspend fun DetectorUtils.prepare() = DetectorUtils.warmUp(this)
