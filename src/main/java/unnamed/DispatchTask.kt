/*
 * Wraps a numbered action and two untyped payloads as a Runnable, so the action can be handed to
 * an executor and run later. run casts both payloads to the types the selected case expects and
 * then performs that case. The cases cover the audio source lifecycle, camera capture callbacks
 * and camera list refresh, plugin calls, filling a delta download cache from a bundle, and passing
 * results or errors to callbacks. If kind and payloads do not match, the cast throws
 * ClassCastException when the task runs. The three constructor values are the only state.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface

import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraPresenceListener
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.CameraX
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CameraPresenceProvider
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig

import ee.forgr.capacitor_navigation_bar.CapgoNavigationBarPlugin
import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin

import java.io.File
import java.io.IOException
import java.net.URL
import java.util.UUID

// Runs one of several small tasks, selected by kind, on its two payloads.
class DispatchTask(val payload1: Any?, val payload2: Any?, val kind: Byte) : Runnable {
    override fun run() {
        // The Byte is widened to Int. Any value outside 0 through 28, including negative bytes,
        // falls through to the last branch.
        when (kind.toInt()) {
            0 -> SparseArrayHandler.handle(payload1 as SparseArrayOwner, payload2 as LongSparseArray<*>)
            1 -> {
                val lock: TaskQueue = payload1 as TaskQueue
                val task: Runnable = payload2 as Runnable
                // The try/finally makes scheduleNext run even when the task throws, so the queue
                // moves on to its next task. The task's exception still leaves run.
                try {
                    task.run()
                } finally { lock.scheduleNext() }
            }
            2 -> {
                val instance: AudioInput = payload1 as AudioInput
                val callback: AudioCallback = payload2 as AudioCallback
                // The case depends on the state's ordinal. Ordinals 0 and 1 accept a new callback,
                // 2 reports that the source is released, and any other ordinal does nothing.
                val stateIndex: Int = MathOps.ordinal(instance.state)
                if (stateIndex == 0 || stateIndex == 1) {
                    // The identity check skips setCallback when the same callback object is
                    // already installed.
                    if (instance.callback !== callback) instance.setCallback(callback)
                } else if (stateIndex == 2) {
                    Logger2.illegalState("AudioSource is released")
                }
            }
            3 -> {
                val instance: AudioInput = payload1 as AudioInput
                val deferred: ResultCompleter = payload2 as ResultCompleter
                // Every outcome completes the deferred. Success sets null, and any Throwable
                // thrown in between is passed to setException.
                try {
                    val stateIndex: Int = MathOps.ordinal(instance.state)
                    if (stateIndex == 0 || stateIndex == 1) {
                        instance.setCallback(null)
                        // Marks the buffer provider closed before the stream is released.
                        instance.bufferProvider.closed.getAndSet(true)
                        val audioStreamImpl: AudioStreamHandle = instance.audioStream
                        // getAndSet returns the old flag, so the release task is queued only the
                        // first time a stream is marked released, even if this case runs again.
                        if (!audioStreamImpl.released.getAndSet(true)) {
                            audioStreamImpl.executor.execute(AudioStreamTask(audioStreamImpl, 1.toByte()))
                        }
                        instance.clearPending()
                        // The state moves to 3 only from ordinals 0 and 1. In any other state the
                        // code skips straight to completing the deferred.
                        instance.setState(3)
                    }
                    deferred.set(null)
                } catch (e: Throwable) { deferred.setException(e) }
            }
            4 -> {
                val engine: AudioInput = payload1 as AudioInput
                val callback: RecorderBridge = payload2 as RecorderBridge
                // Copies the engine's current amplitude into the recorder's state. The cast throws
                // if the bridge's recorder is not a RecorderState.
                val amplitude: Double = engine.amplitude
                val state: RecorderState = callback.recorder as RecorderState
                state.audioAmplitude = amplitude
            }
            5 -> {
                val instance: RecorderBridge = payload1 as RecorderBridge
                val throwable: Throwable = payload2 as Throwable
                Logger.e("Recorder", "Error occurred after audio source started.", throwable)
                // Every error is logged, but only AudioInputException is also passed to the error
                // consumer.
                if (throwable is AudioInputException) (instance.errorConsumer as ErrorConsumer).accept(throwable)
            }
            6 -> {
                val instance: CaptureControl = payload1 as CaptureControl
                val cb: CameraCaptureCallback = payload2 as CameraCaptureCallback
                // The callback is removed from both the callback set and the executor map, so the
                // two collections stay in step.
                val lock: CaptureCallbackSet = instance.sessionCallback
                (lock.callbacks as HashSet<CameraCaptureCallback>).remove(cb)
                (lock.executors as ArrayMap<CameraCaptureCallback, *>).remove(cb)
            }
            7 -> {
                val instance: CaptureSessionCallback = payload1 as CaptureSessionCallback
                val result: TotalCaptureResult = payload2 as TotalCaptureResult
                // Listeners that report completion are collected first and removed after the loop.
                // Removing them while iterating the HashSet would throw
                // ConcurrentModificationException.
                val matched = HashSet<ResultListener>()
                val listeners: HashSet<ResultListener> = instance.resultListeners as HashSet<ResultListener>
                for (x in listeners) {
                    // A listener that returns true is dropped after this result. For example, with
                    // three listeners of which one returns true, two remain for the next result.
                    if (x.onCaptureResult(result)) matched.add(x)
                }
                if (matched.isNotEmpty()) listeners.removeAll(matched)
            }
            8 -> {
                val instance: Surface = payload1 as Surface
                val surface: SurfaceTexture = payload2 as SurfaceTexture
                // Both the Surface and the SurfaceTexture it was drawing to are released together.
                instance.release()
                surface.release()
            }
            9 -> {
                val instance: CaptureCamera = payload1 as CaptureCamera
                val name: String = payload2 as kotlin.String
                // The use case is marked inactive in the attach state before updateSession, so the
                // refreshed session no longer counts it.
                instance.debugLog("Use case " + name + " INACTIVE", null)
                instance.attachState.setUseCaseInactive(name)
                instance.updateSession()
            }
            10 -> {
                val listener: SessionConfig.ErrorListener = payload1 as androidx.camera.core.impl.SessionConfig.ErrorListener
                val sessionConfig: SessionConfig = payload2 as androidx.camera.core.impl.SessionConfig
                // This case always reports the surface-needs-reset error for the given session
                // config.
                listener.onError(sessionConfig, SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET)
            }
            11 -> {
                val instance: CaptureControl = payload1 as CaptureControl
                val request: CaptureTask = payload2 as CaptureTask
                instance.submit(request)
            }
            12 -> {
                val instance: CameraListSource = payload1 as CameraListSource
                val deferred: ResultCompleter = payload2 as ResultCompleter
                try {
                    // Each id string becomes a CameraIdentifier. For example, ids "0" and "1" give
                    // a list of two identifiers. updateData runs before the deferred is completed.
                    val dataList: Array<String> = instance.cameraManager.cameraIds()
                    val updatedList: ArrayList<CameraIdentifier> = ArrayList<CameraIdentifier>(dataList.size)
                    val iterator: Iterator<String> = dataList.iterator()
                    while (iterator.hasNext()) {
                        val str: String = iterator.next()
                        updatedList.add(CameraIdentifier.create(str))
                    }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + updatedList.joinToString())
                    instance.updateData(updatedList)
                    deferred.set(updatedList)
                } catch (e: CameraAccessError) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    val checkpoint: CameraUnavailableException = CameraErrors.toUnavailable(e)
                    instance.updateError(checkpoint)
                    deferred.setException(checkpoint)
                }
            }
            13 -> {
                val instance: CameraInternal = payload1 as CameraInternal
                val result: CameraStateObserver = payload2 as CameraStateObserver
                // Cases 13 through 17 and 19 through 21 pass both payloads unchanged to a static
                // helper on the named class.
                CameraPresenceProvider.g(instance, result)
            }
            14 -> {
                val instance: CameraPresenceProvider = payload1 as CameraPresenceProvider
                val listener: CameraPresenceListener = payload2 as CameraPresenceListener
                CameraPresenceProvider.h(instance, listener)
            }
            15 -> {
                val instance: CameraInfoInternal = payload1 as CameraInfoInternal
                val result: CameraInfoObserver = payload2 as CameraInfoObserver
                CameraPresenceProvider.e(instance, result)
            }
            16 -> {
                val instance: CameraRepository = payload1 as CameraRepository
                val camera: CameraInternal = payload2 as CameraInternal
                CameraRepository.a(instance, camera)
            }
            17 -> {
                val instance: CameraX = payload1 as CameraX
                val deferred: ResultCompleter = payload2 as ResultCompleter
                CameraX.b(instance, deferred)
            }
            18 -> {
                val workManager: WorkScheduler = payload1 as WorkScheduler
                val taskId: UUID = payload2 as java.util.UUID
                // The UUID is passed on in its string form.
                PluginCallResolver.resolve(workManager, taskId.toString())
            }
            19 -> {
                val instance: CapacitorUpdaterPlugin = payload1 as ee.forgr.capacitor_updater.CapacitorUpdaterPlugin
                val bundleId: String = payload2 as kotlin.String
                CapacitorUpdaterPlugin.I(instance, bundleId)
            }
            20 -> {
                val instance: CapacitorUpdaterPlugin = payload1 as ee.forgr.capacitor_updater.CapacitorUpdaterPlugin
                val url: URL = payload2 as java.net.URL
                CapacitorUpdaterPlugin.K(instance, url)
            }
            21 -> {
                val instance: CapgoNavigationBarPlugin = payload1 as ee.forgr.capacitor_navigation_bar.CapgoNavigationBarPlugin
                val background: CoroutineScopeRef2 = payload2 as CoroutineScopeRef2
                CapgoNavigationBarPlugin.d(instance, background)
            }
            22 -> {
                val instance: BundleStore = payload1 as BundleStore
                val bundleId: String = payload2 as String
                val bundleData: BundleStore = instance
                // Every early return below logs a reason and leaves the cache untouched.
                val activity = bundleData.activity
                if (activity == null) {
                    bundleData.logger.info("Skip delta cache population: activity is null")
                    return
                }
                // An IOException from resolving the bundle directory is treated as an invalid
                // bundle id.
                val bundleDir: File = try {
                    bundleData.bundleDirectory(bundleId)
                } catch (e: IOException) {
                    bundleData.logger.info("Skip delta cache population: invalid bundle id")
                    return
                }
                if (!bundleDir.exists()) {
                    bundleData.logger.info("Skip delta cache population: bundle dir missing")
                    return
                }
                val cacheDir: File = File(activity.cacheDir, "capgo_downloads")
                // If a plain file already has the cache directory's name, the case stops rather
                // than overwriting it.
                if (cacheDir.exists() && !cacheDir.isDirectory) {
                    bundleData.logger.info("Skip delta cache population: cache dir is not a directory")
                    return
                }
                // mkdirs runs only when the directory is missing. A false result ends the case.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    bundleData.logger.info("Skip delta cache population: failed to create cache dir")
                    return
                }
                // Files whose content already matches the copy in this public directory are not
                // cached.
                val publicDir: File = File(activity.filesDir, "public")
                val bundleFiles: ArrayList<File> = ArrayList<File>()
                bundleData.collectFiles(bundleDir, bundleFiles)
                val bundleRootPath: String = bundleDir.absolutePath
                // The extra 1 drops the path separator. For example, a root of "/data/b" (7
                // characters) gives 8, so "/data/b/js/app.js" becomes "js/app.js".
                val prefixLength: Int = bundleRootPath.length + 1
                bundleFiles.iterator().also { iter: MutableIterator<File> ->
                    while (iter.hasNext()) {
                        val file: File = iter.next()
                        val hash: String = FileHashes.checksum(file)
                        // Files whose checksum comes back empty are skipped.
                        if (hash.isEmpty()) continue
                        val relativePath: String = file.absolutePath.substring(prefixLength)
                        val publicFile: File = File(publicDir, relativePath)
                        // The two checksums are compared ignoring case.
                        if (hash.isNotEmpty() && publicFile.exists() && hash.equals(FileHashes.checksum(publicFile), ignoreCase = true)) continue
                        // The cache name is built from the checksum, "_" and the file name. For
                        // example, a checksum "ab12" for "app.js" gives "ab12_app.js".
                        val cacheName: String = StringUtils2.builderOf(hash, "_").append(file.name).toString()
                        val cacheFile: File = File(cacheDir, cacheName)
                        // An existing entry with that name is never copied over again.
                        if (cacheFile.exists()) continue
                        try {
                            BundleStore.copyFile(file, cacheFile)
                        } catch (e: IOException) {
                            // A failed copy is logged, and the loop goes on with the remaining
                            // files.
                            bundleData.logger.info("Delta cache copy failed: " + file.path)
                        }
                    }
                }
            }
            23 -> {
                val instance: ConstantObservable<*> = payload1 as androidx.camera.core.impl.ConstantObservable<*>
                val observer: Observable.Observer<*> = payload2 as androidx.camera.core.impl.Observable.Observer<*>
                ConstantObservable.a(instance, observer)
            }
            24 -> {
                // Every listener in the list receives the same value, in list order.
                val callback: List<ValueListener> = payload1 as kotlin.collections.List<ValueListener>
                val request: ValueUpdate = payload2 as ValueUpdate
                val iterator: Iterator<ValueListener> = callback.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onValue(request.value)
                }
            }
            25 -> {
                val instance: CallbackHolder = payload1 as CallbackHolder
                val result: CallResult = payload2 as CallResult
                // Cases 25 through 27 pass a result object straight to a callback's onResult.
                instance.callback.onResult(result)
            }
            26 -> {
                val instance: ResultCallback = payload1 as ResultCallback
                val result: CallResponse = payload2 as CallResponse
                instance.onResult(result)
            }
            27 -> {
                val instance: ExecutorOwner = payload1 as ExecutorOwner
                val result: OperationResult = payload2 as OperationResult
                instance.callback().onResult(result)
            }
            28 -> {
                val instance: ExecutorOwner = payload1 as ExecutorOwner
                val errorHolder: ErrorHolder = payload2 as ErrorHolder
                // The error is taken out of its holder before it reaches onError.
                instance.callback().onError(errorHolder.error)
            }
            else -> {
                // This branch handles every kind not matched above and passes the record to
                // onError as it is.
                val instance: ExecutorOwner = payload1 as ExecutorOwner
                val record: OperationError = payload2 as OperationError
                instance.callback().onError(record)
            }
        }
    }
}
