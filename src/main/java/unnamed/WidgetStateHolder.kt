/*
 * Keeps a widget's state in one StateFlow and the data events received so far in a second one, and
 * changes both only through atomic update calls. Size options from an app widget bundle update
 * width and height, can trigger a one-time resize render, and push any changed state to the
 * renderer's session. Events collect through addRequest and finishRequest. processRequests then
 * checks them against the widget type, sets a progress or failed appearance and calls the matching
 * callback. widgetCode, widgetType and status are copied from the initial state and never
 * refreshed.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.os.Bundle
import android.util.Size
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class WidgetStateHolder(widgetState: WidgetState) {
    private val widgetCode: Int = widgetState.widgetCode
    private val widgetType: WidgetType = widgetState.widgetType
    /**
     * Snapshot of the appearance at construction; updateCredentials compares against it, not
     * against the current appearance in stateFlow.
     */
    private val status: WidgetStatus = widgetState.appearance
    private val stateFlow: MutableStateFlow<WidgetState> = MutableStateFlow(widgetState)
    private val requestsFlow: MutableStateFlow<List<DataEvent>> = MutableStateFlow(emptyList())

    fun setIdle() = stateFlow.update { it.copy(appearance = IdleStatus) }

    fun getState(): WidgetState = stateFlow.value

    fun getWidgetCode(): Int = widgetCode

    fun getWidgetType(): WidgetType = widgetType

    fun setStatus(newStatus: WidgetStatus) = stateFlow.update { it.copy(appearance = newStatus) }

    fun setResult(reason: ErrorReason) = stateFlow.update { it.copy(appearance = FailedStatus(reason)) }

    /**
     * An EMPTY_CREDENTIALS reason keeps the stored userId and tokenCode, and any other reason
     * takes them from result; the appearance always becomes CredentialStatus(reason). Returns
     * false only when the construction-time status was already a CredentialStatus with the same
     * reason.
     */
    fun updateCredentials(result: CredentialsResult): Boolean {
        val reason = result.reason
        stateFlow.update { oldState ->
            oldState.copy(
                userId = if (reason == ErrorReason.EMPTY_CREDENTIALS) {
                    oldState.userId
                } else {
                    result.userId
                },
                tokenCode = if (reason == ErrorReason.EMPTY_CREDENTIALS) {
                    oldState.tokenCode
                } else {
                    result.tokenCode
                },
                appearance = CredentialStatus(reason)
            )
        }
        return (status !is CredentialStatus || status.reason != reason)
    }

    fun addRequest(event: ErrorEvent) = requestsFlow.update { it + event }

    suspend fun updateWidgetSize(
        context: Context,
        renderer: WidgetRenderer,
        bundle: Bundle,
        resize: Boolean,
        info: AppWidgetProviderInfo?,
        updateTime: Long
    ): StateTransition {
        // Snapshot taken before any update; the size checks and the final change check all compare
        // against it.
        val oldState = stateFlow.value
        var needsUpdate = false
        if (updateTime > 0L) {
            stateFlow.update { state ->
                state.copy(updateTime = updateTime)
            }
        }
        // A missing key yields 0, which the check below treats as no width. A value that is not an
        // int falls back to the current width, which also changes nothing. Example: width 110 and
        // option 180 set the width to 180.
        val minWidth = if (bundle.containsKey(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)) {
            bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, oldState.currentWidth)
        } else {0}
        if (minWidth > 0 && oldState.currentWidth != minWidth) {
            stateFlow.update { it.copy(currentWidth = minWidth) }
            needsUpdate = true
        }
        if (bundle.containsKey(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)) {
            val maxHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, oldState.currentHeight)
            if (maxHeight > 0 && oldState.currentHeight != maxHeight) {
                stateFlow.update { it.copy(currentHeight = maxHeight) }
                needsUpdate = true
            }
        }
        // Only a width or height change sets needsUpdate, not updateTime. Once sized is set here,
        // later calls skip this path.
        if (resize && needsUpdate && !oldState.sized && info != null) {
            val sizedState = stateFlow.updateAndGet { it.copy(sized = true) }
            val dimensions = SerializationHelper.providerDimensions(info)
            val defaultSize = Size(
                WidgetUtils.scaleSize(context, dimensions.width),
                WidgetUtils.scaleSize(context, dimensions.height)
            )
            // Each dimension is raised to at least the scaled provider default: width 100 with
            // default 150 becomes 150.
            val newWidth = if (sizedState.currentWidth < defaultSize.width) defaultSize.width else sizedState.currentWidth
            val newHeight = if (sizedState.currentHeight < defaultSize.height) defaultSize.height else sizedState.currentHeight
            val layoutSpec = WidgetLayoutSpec(dimensions, newWidth, newHeight)
            val session = renderer.session
            SessionRunner.execute(session.scope, false, true, SessionAction(session, layoutSpec, 2.toByte()))
        }
        val newState = stateFlow.value
        // Any difference from the snapshot, including a changed updateTime alone, pushes the new
        // state to the renderer's session.
        if (newState != oldState) {
            val session = renderer.session
            SessionRunner.execute(session.scope, false, true, SessionAction(session, newState, 0.toByte()))
        }
        return StateTransition(oldState.getSubType().code, newState.getSubType().code)
    }

    /**
     * Turns an in-progress appearance into ProgressStatus(false) only while no ErrorEvent is
     * recorded; any other appearance, or a recorded error, leaves the state as it is.
     */
    fun clearPendingRequest() {
        stateFlow.update { oldState ->
            requestsFlow.value.let { requests ->
                if (oldState.appearance is ProgressStatus &&
                    requests.none { it is ErrorEvent }) {
                    oldState.copy(appearance = ProgressStatus(false))
                } else {
                    oldState
                }
            }
        }
    }

    fun processRequests(onReady: ReadyCallback, onFailure: ResultCallback) {
        stateFlow.update { state ->
            val requests = requestsFlow.value
            // The first recorded ErrorEvent wins: its reason becomes the failed appearance and
            // goes to onFailure, and the data checks are skipped.
            val contains = requests.firstNotNullOfOrNull { it as? ErrorEvent }
            if (contains != null) {
                state.copy(appearance = FailedStatus(contains.reason)).also {
                    onFailure.invoke(it, contains.reason, null)
                }
            } else {
                // The widget type's position decides which received data it needs.
                val canProceed = when (state.widgetType.ordinal) {
                    0 -> requests.contains(DetailsReceived) && requests.contains(BaseDataReceived)
                    1 -> requests.contains(SeriesReceived) && requests.contains(SeriesMetaReceived)
                    2 -> requests.contains(ListDataReceived) && requests.contains(StatsReceived)
                    3 -> requests.contains(ListDataReceived) && requests.contains(BaseDataReceived)
                    else -> {
                        Branches.noMatch()
                        return
                    }
                }
                if (canProceed) {
                    state.copy(appearance = ProgressStatus(true)).also {
                        onReady.invoke(it)
                    }
                } else {
                    // If a required event has not arrived, the appearance becomes failed with the
                    // UNKNOWN reason.
                    state.copy(appearance = FailedStatus(ErrorReason.UNKNOWN)).also {
                        onFailure.invoke(it, ErrorReason.UNKNOWN, null)
                    }
                }
            }
        }
    }

    /**
     * The state is transformed first and the event appended after, in two separate updates.
     */
    fun finishRequest(event: DataEvent, function: (WidgetState) -> WidgetState) {
        stateFlow.update { state ->
            function(state)
        }
        requestsFlow.update { requests ->
            requests + event
        }
    }

    suspend fun updateWidget(
        context: Context,
        renderer: WidgetRenderer,
        bundle: Bundle,
        resize: Boolean,
        info: AppWidgetProviderInfo?,
        updateTime: Long
    ) {
        // The returned StateTransition is discarded.
        updateWidgetSize(context, renderer, bundle, resize, info, updateTime)
    }
}
