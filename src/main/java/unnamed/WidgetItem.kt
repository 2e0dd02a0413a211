/*
 * Holds one widget's identity, size, style and loaded data, and turns it into an analytics
 * TrackingWidgetConfig. toTrackingWidgetConfig starts from the WidgetConfig tracking parameter
 * string, parses it as JSON and adds the size-derived sub type plus, for certain widget types, a
 * rounded margin level and an instrument id. If parsing or extending fails, the unchanged base
 * string is used instead. The secondary constructor builds a placeholder for a widget type with
 * empty user, account, balance and list data.
 */
package unnamed

import com.velrilio.widgets.lib.analytics.TrackingWidgetConfig
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.WidgetConfig
import com.velrilio.widgets.lib.widget.type.WidgetType
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

data class WidgetItem(
    val widgetId: Int,
    val userId: String,
    val tokenCode: String,
    val env: EnvironmentType,
    val widgetType: WidgetType,
    val color: WidgetColor,
    val currentWidth: Int,
    val currentHeight: Int,
    val sized: Boolean,
    val appearance: AppearanceType,
    val widgetConfig: WidgetConfig,
    val updateTime: Long,
    val dataList: WidgetItems,
    val watchlist: WatchListData,
    val account: CapitalAccount,
    val balance: BalanceData,
    val options: WidgetMarketData
) {

    /**
     * Recomputed on every read from the current width and height by the type's detector, so it
     * follows resizes without stored state.
     */
    val subType: WidgetSubType
        get() = widgetType.subTypeDetector.invoke(currentWidth, currentHeight)

    fun toTrackingWidgetConfig(): TrackingWidgetConfig {
        val wColor = color.name.lowercase()
        // Size is reported as "medium" whatever currentWidth and currentHeight are.
        val wSize = "MEDIUM".lowercase()
        val accId = account.accountId
        val curr = account.currency
        val wlId = watchlist.id
        val wType = widgetType
        val baseParams = widgetConfig.toTrackingParametersString()

        // Falls back to the base parameters when they cannot be extended as JSON.
        val finalParams = try {
            // Throws when baseParams is not a JSON object string, which the catch below turns into
            // the unchanged base string.
            val json = JSONObject(baseParams)
            val elementType = AnalyticsElementType.BACKGROUND
            json.put("widgetSubType", subType.trackingValue)

            // Only these two widget types report a margin level; for every other type the key is
            // left out.
            val margin: Double? = when (wType) {
                WidgetType.MULTI_US_STOCK,
                WidgetType.SINGLE_TRADE -> {
                    // Rounded to two decimals half-up, e.g. 153.456 becomes 153.46. A NaN or
                    // infinite level makes BigDecimal.valueOf throw, which the catch also handles.
                    BigDecimal.valueOf(balance.marginLevel())
                        .setScale(2, RoundingMode.HALF_UP).toDouble()
                }

                else -> null
            }
            if (margin != null) json.put("marginLevel", margin)

            // Blank ids are dropped by takeIf so no empty instrumentId is written; SINGLE_US_STOCK
            // uses the first list item and yields null for an empty list.
            val instr: String? = when (wType) {
                WidgetType.SINGLE_TRADE -> options.data.id.takeIf { it.isNotBlank() }

                WidgetType.SINGLE_US_STOCK -> dataList.items.firstOrNull()?.id?.takeIf { it.isNotBlank() }

                else -> null
            }
            if (instr != null) json.put("instrumentId", instr)

            json.toString()
        } catch (e: Exception) {
            // Any failure discards every addition, not only the one that failed.
            baseParams
        }

        // The third argument is always null here.
        return TrackingWidgetConfig(wColor, wSize, null, accId, curr, wlId, finalParams)
    }

    /**
     * Multi-line form with list items expanded; widgetConfig and options are not included.
     */
    override fun toString(): String {
        val items = dataList.items.joinToString { it.toString() }
        return "WidgetItem(widgetId=" + widgetId + ",\nuserId='" + userId + "',\ntokenCode='" + tokenCode +
            "',\nenv=" + env + ",\nwidgetType=" + widgetType + ",\ncurrentWidth=" + currentWidth +
            ",\ncurrentHeight=" + currentHeight + ",\nsized=" + sized + ",\nappearance=" + appearance +
            ",\ncolor=" + color + ",\nupdateTime=" + updateTime + ",\ndataList=" + items +
            ",\nwatchlist=" + watchlist + ",\naccount=" + account + ",\nbalance=" + balance + ")\n"
    }

    companion object {
        /**
         * One shared instance used by every placeholder built with the secondary constructor.
         */
        private val defaultAppearance: AppearanceType = DefaultAppearance(true)
    }


    // =======================================================================
    // CONSTRUCTOR
    // =======================================================================


    constructor(
        widgetId: Int = 0,
        widgetType: WidgetType,
    ) : this(
        widgetId = widgetId,
        userId = "",
        tokenCode = "",
        env = EnvironmentType.EMPTY,
        widgetType = widgetType,
        color = WidgetColor.APP,
        currentWidth = 0,
        currentHeight = 0,
        sized = false,
        appearance = defaultAppearance,
        widgetConfig = WidgetConfig.forType(widgetType),
        updateTime = 0L,
        dataList = WidgetItems(emptyList(), false),
        watchlist = WatchListData(),
        account = CapitalAccount(false, "", "", "", "USD", "$", false, TradingMode.LIVE),
        balance = BalanceData(false, 0.0, 0.0, 0.0, 0.0),
        options = WidgetMarketData(false)
    )

}
