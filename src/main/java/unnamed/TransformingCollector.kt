/*
 * Adapts one upstream flow for one downstream collector by applying, to every emitted value, the
 * single conversion picked by the mode byte fixed at construction. Each branch first casts the
 * value to the type that mode expects, so a value of the wrong type throws ClassCastException
 * before anything reaches the delegate. Branches either map the value to a field, a derived flag
 * or a packed number, or pass it through, or drop it without emitting. Mode numbers 0 to 20 have
 * their own branches, and every other mode, including negative bytes, takes the final list branch.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.WidgetConfig
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that transforms or filters each emitted value according to [mode]
 * before passing it on to [delegate].
 */
class TransformingCollector(
    @JvmField val delegate: FlowCollector<Any?>,
    @JvmField val mode: Byte,
) : FlowCollector<Any?> {

    /**
     * Dropped values return without calling the delegate, so downstream can see fewer items than
     * upstream emitted.
     */
    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> {
                // An unspecified size maps to ur7.c; a size below half a pixel in either direction is dropped
                val size = value as Size
                val requestSize: Any? = if (size.isUnspecified) {
                    ur7.c
                } else if (size.width >= 0.5f && size.height >= 0.5f) {
                    // NaN already fails the half-pixel check above, so only an infinite side
                    // reaches jf2.z; a finite width of 100.4f rounds to 100 before wrapping.
                    val width: lc4 = if (size.width.isFinite()) if2(size.width.roundToInt()) else jf2.z
                    val height: lc4 = if (size.height.isFinite()) if2(size.height.roundToInt()) else jf2.z
                    ur7(width, height)
                } else {
                    null
                }
                if (requestSize != null) {
                    delegate.emit(requestSize)
                }
            }
            1 -> {
                val state = value as WidgetState
                // Packs the two ints into one long, the first in the high 32 bits
                val packed = (state.width.toLong() shl 32) or (state.height.toLong() and 0xffffffffL)
                delegate.emit(ja4(packed))
            }
            2 -> {
                val state = value as WidgetState
                val config: WidgetConfig = state.config
                val chartFeature: ChartFeature = state.chartFeature
                val access: AccessState = state.access
                val checkedAccess = access is CheckedAccess
                // The when is used as a value and has no else branch, so adding a WidgetType
                // constant will not compile until a branch is added here.
                val featureEnabled = when (state.type) {
                    WidgetType.PORTFOLIO -> state.portfolioFeature.enabled
                    WidgetType.WATCHLIST -> state.watchlistFeature.enabled
                    // A null, empty or whitespace-only epic makes chart and instrument PnL widgets
                    // unavailable even when their features are enabled.
                    WidgetType.CHART -> chartFeature.enabled && !config.epic.isNullOrBlank()
                    WidgetType.INSTRUMENT_PNL ->
                        state.instrumentPnlFeature.enabled && chartFeature.enabled && !config.epic.isNullOrBlank()
                }
                // && binds tighter than ||, so FullAccess always emits true, CheckedAccess emits
                // the feature flag, and any other access emits false.
                delegate.emit(checkedAccess && featureEnabled || access is FullAccess)
            }
            3 -> {
                val config: WidgetConfig = (value as WidgetState).config
                delegate.emit(config)
            }
            4 -> {
                val items: List<*> = (value as WidgetState).content().items
                delegate.emit(items)
            }
            5 -> {
                val color: WidgetColor = (value as WidgetState).color
                delegate.emit(color)
            }
            6 -> {
                val portfolioFeature: PortfolioFeature = (value as WidgetState).portfolioFeature
                delegate.emit(portfolioFeature)
            }
            7 -> {
                // Only false passes; true is dropped. Mode 13 behaves identically.
                if (!(value as Boolean)) {
                    delegate.emit(value)
                }
            }
            8 -> {
                // A null category compares unequal and emits false instead of throwing.
                delegate.emit(value as WidgetCategory? == WidgetCategory.INSTRUMENT)
            }
            9 -> {
                delegate.emit(kt3.S((value as Map<*, *>).values))
            }
            10 -> {
                val epic = (value as WidgetState).config.epic
                // A null epic is dropped, but a blank one is still emitted.
                if (epic != null) {
                    delegate.emit(epic)
                }
            }
            11 -> {
                val instrumentPnlFeature: InstrumentPnlFeature = (value as WidgetState).instrumentPnlFeature
                delegate.emit(instrumentPnlFeature)
            }
            12 -> {
                val displayMode = value as DisplayMode?
                delegate.emit(DisplayModeState(displayMode ?: DisplayMode.NORMAL))
            }
            13 -> {
                if (!(value as Boolean)) {
                    delegate.emit(value)
                }
            }
            14 -> {
                val showChart: Boolean? = (value as WidgetState).config.showChart
                // A missing showChart setting is reported as false.
                delegate.emit(showChart ?: false)
            }
            15 -> {
                delegate.emit(value as WidgetCategory? == WidgetCategory.WATCHLIST)
            }
            16 -> {
                // Empty lists are suppressed and non-empty ones are forwarded as the same
                // instance.
                if ((value as List<*>).isNotEmpty()) {
                    delegate.emit(value)
                }
            }
            17 -> {
                val details: Details? = (value as DetailsState).details
                val detailsValue = details?.value
                // A missing details object and a null value are both dropped.
                if (detailsValue != null) {
                    delegate.emit(detailsValue)
                }
            }
            18 -> {
                val state = value as cy7
                // An rt6 state ends collection by throwing its stored throwable from emit.
                if (state is rt6) {
                    throw state.b
                }
                if (state !is z42) {
                    // o53 and hu8 fail with IllegalStateException, any other type that is not z42
                    // throws NoWhenBranchMatchedException, and only z42 reaches the emit below.
                    if (if (state !is o53) state is hu8 else true) {
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                delegate.emit(state.b)
            }
            19 -> {
                // Null and every other status are dropped.
                if (value as ConnectionStatus? == ConnectionStatus.CONNECTED_REALTIME) {
                    delegate.emit(value)
                }
            }
            20 -> {
                // Mode 20 only removes nulls and forwards everything else unchanged.
                if (value != null) {
                    delegate.emit(value)
                }
            }
            else -> {
                // Emits the first entry's value, or null for an empty list
                val entry = (value as List<*>).firstOrNull() as ListEntry?
                delegate.emit(entry?.value())
            }
        }
    }
}
