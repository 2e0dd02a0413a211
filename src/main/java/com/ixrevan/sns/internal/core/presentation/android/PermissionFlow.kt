package com.ixrevan.sns.internal.core.presentation.android

import com.ixrevan.sns.internal.features.domain.utils.TaggedLog
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs the runtime-permission request flow.
 *
 * The UI layer observes [state] to show the system permission dialog or the settings dialog
 * and reports the outcome back through [onRuntimeResult] / [onSettingsReturn].
 * [peekPermissions] only reads the latest reported set and never changes [state].
 */
public class PermissionFlow internal constructor(
    private val logger: TaggedLog,
    val permissions: Set<PermissionItem>,
) {
    /**
     * Items with a null permission, such as notifications below API 33, are left out of the system
     * request.
     */
    private val runtimePermissions: Set<String> = permissions.mapNotNullTo(mutableSetOf()) { it.permission }

    // ---- State machine (internal) ----
    val _state = MutableStateFlow<PermissionRequester>(PermissionIdle)

    /** Observed by the UI layer to render the runtime / settings dialog. */
    public val state: StateFlow<PermissionRequester> = _state.asStateFlow()

    // Latest permission set reported through [onRuntimeResult] / [onSettingsReturn].
    // Null until the first report, so a peek before any report times out.
    val grantedFlow = MutableStateFlow<Set<PermissionItem>?>(null)

    // Emits whether the reported set is empty each time it differs from the previous report.
    private val channel = Channel<Boolean>(Channel.BUFFERED)
    public val flow: Flow<Boolean> = channel.receiveAsFlow()

    // Previously reported set for diff detection in [onSettingsReturn] / [onRuntimeResult].
    private var lastPermissions: Set<PermissionItem>? = null

    // The in-flight request (null when idle). Cleared on resolve.
    private var pendingRequest: CompletableDeferred<PermissionEventHandler>? = null

    /**
     * Maps each permission group to whether the latest reported set lacks any of the group's permissions.
     * Suspends until a set has been reported.
     */
    public suspend fun computeMissingByGroup(): Map<String, Boolean> {
        // Groups are compared by item key, so equal keys count as granted regardless of instance.
        val granted = grantedFlow.filterNotNull().first().mapTo(mutableSetOf()) { it.key }

        return permissions.groupBy { it.payload.value }
            .mapValues { (_, required) -> !granted.containsAll(required.mapTo(mutableSetOf()) { it.key }) }
    }

    /**
     * Feeds the permission set re-read after returning from the system settings.
     * Emits on [flow] when the set differs from the previous report, and either resolves
     * the pending request or requests the runtime permissions again.
     */
    public fun onSettingsReturn(granted: Set<PermissionItem>) {
        grantedFlow.value = granted

        // The first report only seeds lastPermissions and never emits on flow.
        val changedPermissions = lastPermissions
        lastPermissions = granted

        if (changedPermissions != null && changedPermissions != granted) {
            // trySend drops silently if the buffer is full or the channel closed.
            channel.trySend(granted.isEmpty())
        }

        // Acts only for a pending request in the AwaitingSettingsReturn state; otherwise the report
        // just updates the cached set.
        if (pendingRequest != null && _state.value == AwaitingSettingsReturn) {
            val missing = findMissingPermission(granted)
            if (missing == null) {
                log("settings return: all required granted")
                resolve(PermissionsGranted)
                return
            }
            log("settings return: still missing ${missing.permission}, re-requesting")
            // Goes back to the runtime request rather than the settings dialog, so the next
            // outcome arrives through onRuntimeResult.
            _state.value = RequestRuntimePermissions(runtimePermissions)
        }
    }

    /**
     * Feeds the runtime-permission result. Resolves the pending request or moves on to the
     * settings dialog for the missing permission.
     */
    public fun onRuntimeResult(granted: Set<PermissionItem>) {
        grantedFlow.value = granted

        val changedPermissions = lastPermissions
        lastPermissions = granted

        if (changedPermissions != null && changedPermissions != granted) {
            channel.trySend(granted.isEmpty())
        }

        // Runtime results are acted on only in the AwaitingRuntimePermissions state with a request
        // pending.
        if (pendingRequest != null && _state.value == AwaitingRuntimePermissions) {
            val missing = findMissingPermission(granted)
            if (missing == null) {
                log("runtime result: granted")
                resolve(PermissionsGranted)
                return
            }
            log("runtime result: denied, missing ${missing.permission} -> settings dialog")
            // The request stays pending; it resolves later through a settings return.
            _state.value = ShowingSettingsDialog(missing)
        }
    }

    /**
     * Non-mutating probe. Waits up to [timeoutMillis] for the first reported permission set
     * (produced by [onRuntimeResult] / [onSettingsReturn]).
     *
     * This never mutates [state], so it cannot hijack an in-flight [requestPermission].
     */
    public suspend fun peekPermissions(): PermissionEventHandler =
        when (val granted = withTimeoutOrNull(timeoutMillis) { grantedFlow.filterNotNull().first() }) {
            // Without any report within five seconds the result is PermissionsDenied.
            null -> {
                log("peekPermissions: timed out -> Denied")
                PermissionsDenied
            }

            else -> {
                val missing = findMissingPermission(granted)
                val result = if (missing == null) PermissionsGranted else PermissionsDenied
                log("peekPermissions: $result")
                result
            }
        }

    /**
     * Requests the runtime permissions and suspends until the request is resolved.
     *
     * A second request while one is in flight awaits the same result.
     *
     * @return The result the pending request was resolved with.
     */
    public suspend fun requestPermission(): PermissionEventHandler = when {
        // A concurrent caller shares the existing deferred and gets the same result.
        pendingRequest != null -> {
            log("requestPermission: awaiting in-flight request")
            pendingRequest!!.await()
        }

        // Uses the cached set from earlier reports; with no report yet this branch is skipped.
        grantedFlow.value?.let { g -> findMissingPermission(g) == null } == true -> {
            log("requestPermission: already granted (cached)")
            PermissionsGranted
        }

        // With no runtime permissions to ask for, the request resolves at once without a pending
        // deferred.
        runtimePermissions.isEmpty() -> {
            log("requestPermission: no runtime permissions required")
            PermissionsGranted
        }

        else -> {
            log("requestPermission: requesting $runtimePermissions")
            val instance = CompletableDeferred<PermissionEventHandler>()
            // The deferred is stored before the state changes, so a result delivered during the
            // state emission finds the pending request.
            pendingRequest = instance
            _state.value = RequestRuntimePermissions(runtimePermissions)
            instance.await()
        }
    }

    // ---- Internals ----

    /**
     * Completes the pending request with [result] and returns the state to idle.
     */
    fun resolve(result: PermissionEventHandler) {
        val request = pendingRequest ?: return
        // Cleared before completing, so a caller resumed by complete can start a fresh request.
        pendingRequest = null
        _state.value = PermissionIdle
        log("resolved: $result")
        request.complete(result)
    }

    // Returns the first regular permission contained in the set; otherwise the first of the
    // alternative permissions, but only when all of them are contained in the set.
    private fun findMissingPermission(granted: Set<PermissionItem>): KeyedPermissionItem? {
        // Only keyed items take part; other PermissionItem types are never returned.
        val (exemptPermissions, needsPermissions) = permissions
            .filterIsInstance<KeyedPermissionItem>()
            .partition { it is ExemptPermission || it is IgnoredPermission }

        // Items are checked in the iteration order of permissions; the first match wins.
        val alreadyChecked = needsPermissions.firstOrNull(granted::contains)

        // An empty exempt list yields null here rather than vacuously matching.
        val isGranted = exemptPermissions.isNotEmpty() && exemptPermissions.all(granted::contains)
        val nextToShow = if (isGranted) exemptPermissions.firstOrNull() else null

        return alreadyChecked ?: nextToShow
    }

    fun log(message: String) {
        TaggedLog.d(logger, "PermissionController $message")
    }

    private companion object {
        /**
         * Bound for peekPermissions waiting on the first report.
         */
        val timeoutMillis = 5.seconds
    }
}
