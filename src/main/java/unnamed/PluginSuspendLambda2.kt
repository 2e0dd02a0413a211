/*
 * Packs the suspend blocks of several plugins and workers into one function object. The private
 * constructor holds five untyped slots, each public constructor fills them in its own layout, and
 * invoke casts them per branch, so a slot of the wrong type fails with ClassCastException only
 * when the block runs. The invoke argument is a coroutine scope or session receiver and is used
 * only by variants 2, 3, 8 and the fallback. Shared state such as current jobs, deferred results
 * and stored session state lives on the captured plugin, guard or store, and each branch reads or
 * writes it under that object's mutex or atomic reference.
 */
package unnamed

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebSettings
import androidx.concurrent.futures.await
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.velrilio.camera.CameraPlugin
import com.velrilio.filedownloader.PublicPdfDownloadWorker
import com.velrilio.google.signin.GoogleSignInPlugin
import com.velrilio.passkey.PasskeyPlugin
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.withLock
import okhttp3.coroutines.executeAsync

// Suspend blocks of several plugins and workers; [variant] selects which one runs.
class PluginSuspendLambda2 private constructor(
    val variant: Byte,
    val target: Any?,
    val source: Any?,
    val second: Any?,
    val captured: Any?,
    val argument: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Moves argument into the last slot, so a caller can give slots in a different order without
     * changing what each branch reads.
     */
    constructor(target: Any?, source: Any?, argument: String, second: Any?, captured: Any?, variant: Byte) :
        this(variant, target, source, second, captured, argument)

    /**
     * Variant 0 layout: source is the plugin, second the call, captured the intent and argument
     * the callback name passed to startActivityForResult.
     */
    constructor(plugin: CameraPlugin, call: BridgeCall, intent: Intent, callbackName: String) :
        this(0.toByte(), null, plugin, call, intent, callbackName)

    constructor(worker: PublicPdfDownloadWorker) :
        this(4.toByte(), null, null, null, worker, null)

    constructor(plugin: PasskeyPlugin, call: BridgeCall, block: suspend () -> Any?) :
        this(3.toByte(), null, null, call, plugin, block)

    constructor(guard: MutationGuard, block: suspend () -> Any?) :
        this(2.toByte(), null, null, null, guard, block)

    /**
     * Layout for variants 1, 8 and 9, which read only captured and argument; variants 5 to 7 need
     * the six-argument constructor because they also read target, source and second.
     */
    constructor(owner: Any?, argument: Any?, variant: Byte) :
        this(variant, null, null, null, owner, argument)

    override suspend fun invoke(p1: Any?): Any? {
        // Any variant above 8, not only 9, falls through to replaceState.
        return when (variant.toInt()) {
            0 -> pickPhoto()
            1 -> signOut()
            2 -> mutate(p1)
            3 -> runPasskeyOperation(p1)
            4 -> downloadPdf()
            5 -> runOnHandle()
            6 -> runOnSession()
            7 -> collectResult()
            8 -> updateState(p1)
            else -> replaceState(p1)
        }
    }

    /**
     * The deferred is put on the plugin before the picker starts, so the activity-result path can
     * complete it. The lock watcher runs from launch until after the result, and a lock seen at
     * any point in that span replaces the real result with PickerResult(0, null).
     */
    private suspend fun pickPhoto(): Any? {
        val plugin = source as CameraPlugin
        val resultDeferred = CompletableDeferred<PickerResult>()
        plugin.currentImageResult = resultDeferred
        val lockWatcher = ScreenLockWatcher(Objects.requireNonNull(plugin.activity))
        lockWatcher.start()
        try {
            plugin.startActivityForResult(second as BridgeCall, captured as Intent, argument as String)
        } catch (e: Exception) {
            // A failed launch undoes both setup steps and reports a CameraException instead of the
            // original exception.
            lockWatcher.stop()
            plugin.currentImageResult = null
            (plugin.logger as PluginLogger).log(6, "getPhoto() failed to start the picker", e)
            throw CameraException("The picker could not be started.", "CAMERA_UNAVAILABLE")
        }
        val result = try {
            resultDeferred.await()
        } catch (e: Exception) {
            lockWatcher.stop()
            throw e
        }
        // short settle delay before the lock check
        delay(500L)
        lockWatcher.stop()
        if (lockWatcher.wasLocked) {
            (plugin.logger as PluginLogger)
                .log(3, "getPhoto() result voided: the device was locked while the picker was up")
            return PickerResult(0, null)
        }
        return result
    }

    /**
     * Clears credential state and then resolves the call at most once through the settled flag.
     * Cancellation rejects and rethrows. Any other error rejects and is swallowed, so the block
     * still returns Unit.
     */
    private suspend fun signOut(): Any? {
        val pending = argument as OnceCall
        val plugin = captured as GoogleSignInPlugin
        val job = coroutineContext.job
        try {
            plugin.clearCredentialState()
            val settled = pending.settled
            if (settled.compareAndSet(false, true)) {
                try {
                    pending.call.resolve()
                } catch (e: Throwable) {
                    // A throwing resolve resets the flag, so the call is again marked as unsettled
                    // when the outer catch rejects it.
                    settled.set(false)
                    throw e
                }
            }
        } catch (e: CancellationException) {
            pending.reject("signOut() canceled")
            throw e
        } catch (e: Throwable) {
            pending.reject("signOut() error: " + e.message)
        } finally {
            // activeJob is cleared only if it is still this coroutine's job, so a job registered
            // by a later call is kept.
            plugin.authMutex.withLock {
                if (plugin.activeJob?.job === job) {
                    plugin.activeJob = null
                }
            }
        }
        return Unit
    }

    /**
     * The newest caller always takes over: its ActiveMutation replaces the current one, and the
     * displaced job is cancelled with MutationInterruptedError while it is still waiting for the
     * mutex or running under it.
     */
    private suspend fun mutate(scope: Any?): Any? {
        val guard = captured as MutationGuard
        // The scope must carry a Job, or the non-null assertion throws before anything is
        // installed.
        val mutation = ActiveMutation((scope as CoroutineScope).coroutineContext[Job]!!)
        val current = guard.current
        outer@ while (true) {
            val old = current.get()
            if (old != null) {
                // the priority is always Default here, so a running mutation never blocks this one
                val priority = MutationPriority.Default
                if (priority < priority) {
                    throw CancellationException("Current mutation had a higher priority")
                }
            }
            // The compare-and-set is retried while the reference still holds old; once another
            // mutation replaces it, the outer loop reads the new value and starts again.
            do {
                if (current.compareAndSet(old, mutation)) {
                    old?.job?.cancel(MutationInterruptedError("Mutation interrupted"))
                    break@outer
                }
            } while (current.get() === old)
        }
        return guard.mutex.withLock {
            try {
                (argument as suspend () -> Any?).invoke()
            } finally {
                // The loop stops when this mutation is removed or when a newer one has replaced
                // it; a newer entry is left in place.
                while (!current.compareAndSet(mutation, null) && current.get() === mutation) {
                }
            }
        }
    }

    /**
     * Registering the job under the mutex makes check and claim one step, so two calls cannot both
     * find the plugin idle. currentJob is not cleared afterwards; a finished job stops blocking
     * because only active jobs count as busy.
     */
    private suspend fun runPasskeyOperation(scope: Any?): Any? {
        val call = second as BridgeCall
        val plugin = captured as PasskeyPlugin
        PasskeyLogger.logCall(plugin.logger, call, call.methodName)
        val busy = plugin.mutex.withLock {
            val currentJob = plugin.currentJob
            if (currentJob != null && currentJob.isActive) {
                true
            } else {
                plugin.currentJob = (scope as CoroutineScope).coroutineContext.job
                false
            }
        }
        if (busy) {
            PasskeyCalls.reject(
                call,
                PasskeyException("Another passkey operation is already in progress.", null),
                plugin.logger,
            )
            return Unit
        }
        try {
            // The block must return a String; otherwise the cast throws and the Exception branch
            // rejects with that message.
            val result = (argument as suspend () -> Any?).invoke() as String
            PasskeyCalls.resolve(plugin.logger, call, result)
        } catch (e: CancellationException) {
            PasskeyCalls.reject(call, PasskeyException(2.toByte()), plugin.logger)
            throw e
        } catch (e: PasskeyException) {
            PasskeyCalls.reject(call, e, plugin.logger)
        } catch (e: Exception) {
            // An exception with a null message is reported as "Unknown error".
            val message = e.message ?: "Unknown error"
            PasskeyCalls.reject(call, PasskeyException(message, null), plugin.logger)
        }
        return Unit
    }

    /**
     * Runs a download as a foreground worker: parse input, create a pending entry, fetch, check
     * the response, stream with progress, clear the pending flag, notify and try to open the file.
     * Any throwable is logged, deletes the partial entry and yields failure.
     */
    private suspend fun downloadPdf(): Any? {
        val worker = captured as PublicPdfDownloadWorker
        val params = worker.workerParams
        val context = worker.context
        val resolver = context.contentResolver
        // Declared outside the try so the catch can delete the entry, and stays null until the
        // entry exists.
        var uri: Uri? = null
        try {
            val request = DownloadFiles.parseRequest(params.inputData)
            val foregroundInfo = worker.createForegroundInfo()
            // Waits for foreground promotion before any network work starts.
            params.foregroundUpdater.setForegroundAsync(context, params.id, foregroundInfo).await()
            val (entryUri, mimeType) =
                DownloadFiles.createPendingEntry(resolver, request.fileName, IndexedLambda(27.toByte()))
            uri = entryUri
            val headers = request.headers
            // A caller-supplied User-Agent is kept, and the WebView default is added only when
            // none is given.
            if (!headers.has("User-Agent")) {
                headers.put("User-Agent", WebSettings.getDefaultUserAgent(context))
            }
            val httpRequest = DownloadHttp.buildRequest(request.url, headers)
            DownloadHttp.client.newCall(httpRequest).executeAsync().use { response ->
                val code = response.code
                // Only 200 is accepted, so other 2xx codes such as 206 also fail.
                if (code != 200) {
                    throw RuntimeException("Response.code() == $code")
                }
                val body = response.body ?: throw RuntimeException("Response body is NULL")
                val contentType = response.header("Content-Type")
                if (contentType != null && !contentType.isBlank()) {
                    // The base type drops parameters and case: "Application/PDF; charset=binary"
                    // becomes "application/pdf". A missing or blank header skips this check.
                    val baseType = contentType.substringBefore(';').trim().lowercase(Locale.ROOT)
                    if (baseType != "application/pdf" &&
                        baseType != "application/octet-stream" &&
                        baseType != "binary/octet-stream"
                    ) {
                        throw RuntimeException("Unexpected Content-Type: $contentType (expected a PDF)")
                    }
                }
                // A missing or non-numeric header, or one too large for an Int, yields 0 as the
                // total passed to the copy.
                val contentLength = response.header("Content-Length")?.toIntOrNull() ?: 0
                val output = resolver.openOutputStream(entryUri)
                    ?: throw RuntimeException("Can't open output stream for $entryUri")
                val written = output.use {
                    DownloadStreams.copyWithProgress(
                        context,
                        worker.notificationId(),
                        worker.notificationBuilder,
                        body.byteStream(),
                        it,
                        contentLength,
                        CapturingLambda(worker, 2.toByte()),
                    )
                }
                // An empty body is treated as failure, so the catch deletes the entry.
                if (written == 0L) {
                    throw RuntimeException("Response body empty")
                }
            }
            // the download is complete, so the entry is no longer pending
            val values = ContentValues()
            // is_pending is the MediaStore column; setting it to 0 makes the finished file visible
            // to other apps.
            values.put("is_pending", 0)
            resolver.update(entryUri, values, null, null)
            worker.showCompletedNotification(context, mimeType, entryUri)
            try {
                DownloadFiles.launchFileAction(context, entryUri, mimeType, false)
            } catch (e: ActivityNotFoundException) {
                Log.e("PublicPdfDownloadWorker", "launchFileAction: no activity found for $entryUri", e)
            }
            return ListenableWorker.Result.success()
        } catch (e: Throwable) {
            Log.e("PublicPdfDownloadWorker", "doWork() failed: " + e.message, e)
            if (uri != null) {
                resolver.delete(uri, null, null)
            }
            // A null exception message is stored as a null "error" value.
            return ListenableWorker.Result.failure(workDataOf("error" to e.message))
        } finally {
            // Cancels the progress notification after both success and failure.
            context.getSystemService(NotificationManager::class.java).cancel(worker.notificationId())
        }
    }

    /**
     * Variants 5 and 6 build the same FetchBlock from the slots; variant 5 takes the session from
     * a handle, while variant 6 receives it directly.
     */
    private suspend fun runOnHandle(): Any? {
        val handle = target as SessionHandle
        val step = SessionStep(
            FetchBlock(source as ApiClient, argument as String, captured as RequestOptions, second as String, null)
        )
        step.block.invoke(handle.session)
        return Unit
    }

    private suspend fun runOnSession(): Any? {
        val session = target as Session
        val step = SessionStep(
            FetchBlock(source as ApiClient, argument as String, captured as RequestOptions, second as String, null)
        )
        step.block.invoke(session)
        return Unit
    }

    /**
     * Appends the block's result to the captured list, which must hold SessionResult values.
     */
    private suspend fun collectResult(): Any? {
        val session = target as Session
        val step = SessionStep(
            RepositoryBlock(source as SessionRepository, argument as String, second as SessionPayload, null, 1.toByte())
        )
        val result = step.block.invoke(session)
        (captured as ArrayList<SessionResult>).add(result as SessionResult)
        return Unit
    }

    /**
     * Loads, transforms and saves under the store mutex, so concurrent updates for a key do not
     * interleave. It returns false and saves nothing when the state is missing or unloadable or
     * the transform returns null, and true after a save. Load errors are swallowed, but save
     * errors propagate.
     */
    private suspend fun updateState(receiver: Any?): Any? {
        val handle = receiver as SessionHandle
        val store = captured as StateStore
        val transform = argument as (StoredState) -> StoredState?
        store.mutex.withLock {
            // a state that cannot be loaded counts as missing
            val current = try {
                store.load(handle.session.info.key)
            } catch (e: Exception) {
                null
            }
            if (current == null) {
                // withLock is inline, so this return leaves the whole block and releases the lock
                // on the way out.
                return false
            }
            val updated = transform(current) ?: return false
            store.save(updated, handle.session.info.key)
            return true
        }
    }

    /**
     * Saves the replacement whatever was stored before, and returns the previous state, or null
     * when none could be loaded.
     */
    private suspend fun replaceState(receiver: Any?): Any? {
        val handle = receiver as SessionHandle
        val store = captured as StateStore
        val replacement = argument as SessionPayload
        store.mutex.withLock {
            // a state that cannot be loaded counts as missing
            val previous = try {
                store.load(handle.session.info.key)
            } catch (e: Exception) {
                null
            }
            store.save(replacement, handle.session.info.key)
            return previous
        }
    }
}
