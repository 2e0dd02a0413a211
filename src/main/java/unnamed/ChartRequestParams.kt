/*
 * Value key for a chart data request that combines a client session, account mode, epic and
 * timeframe, with equality and hashing over all four fields so that matching requests land in the
 * same map slot.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetChartFrame

class ChartRequestParams(
    @JvmField val session: MarketDataClient,
    @JvmField val mode: AccountMode,
    @JvmField val epic: String,
    @JvmField val timeframe: WidgetChartFrame,
) {

    /**
     * Session and epic are compared with equals, but mode and timeframe are compared by reference,
     * so two distinct instances that are otherwise equal count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChartRequestParams) {
            return false
        }
        if (session != other.session) {
            return false
        }
        if (mode !== other.mode) {
            return false
        }
        if (epic != other.epic) {
            return false
        }
        return timeframe === other.timeframe
    }

    override fun hashCode(): Int {
        // The hash chains the fields with a multiplier of 31 in this order: session, then mode,
        // then epic through HashCodes.combine, then timeframe added last.
        val sessionHash = session.hashCode() * 31
        val partial = HashCodes.combine((mode.hashCode() + sessionHash) * 31, 31, epic)
        return timeframe.hashCode() + partial
    }

    override fun toString(): String {
        return "ChartRequestParams(session=$session, mode=$mode, epic=$epic, timeframe=$timeframe)"
    }
}
