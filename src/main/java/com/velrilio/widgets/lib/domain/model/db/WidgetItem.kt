/*
 * Gathers what is kept about one widget instance: its id, owner, token, environment, type, size,
 * display state, colour and the fetched data, watchlist, account and balance. Every field has a
 * default, so WidgetItem() gives a blank item in the connected data state.
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.analytics.TrackingWidgetConfig
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.WidgetConfig
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalBalance
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList
import com.velrilio.widgets.lib.widget.type.WidgetType

/**
 * The data class builds equality, hashing and copy from all sixteen constructor fields, including
 * appearance. Because the Data and Wrong states compare by identity, two items holding separate
 * AppearanceData(true) instances are unequal.
 */
data class WidgetItem(
    val widgetId: Int = 0,
    val userId: String = "",
    val tokenCode: String = "",
    val env: CapitalEnvironment = CapitalEnvironment.EMPTY,
    val widgetType: WidgetType = WidgetType.W1,
    val currentWidth: Int = 0,
    val currentHeight: Int = 0,
    val sized: Boolean = false,
    val appearance: WidgetAppearance = AppearanceData(true),
    val color: WidgetColor = WidgetColor.SYSTEM,
    val updateTime: Long = 0,
    val dataList: WidgetDataList = WidgetDataList(false, emptyList()),
    val watchlist: CapitalWatchList = CapitalWatchList(false),
    val account: CapitalAccount = CapitalAccount(false),
    val balance: CapitalBalance = CapitalBalance(false),
    /** The chart and P&L widgets' settings: the instrument, chart type and timeframe. */
    val widgetConfig: WidgetConfig = WidgetConfig()
) {
    /**
     * Prints one field per line and shows dataList only as a list of its epics; widgetConfig is
     * left out.
     */
    override fun toString(): String {
        val names = dataList.items.joinToString {
            it.epic
        }
        return "WidgetItem(widgetId=$widgetId,\n" +
                "userId='$userId',\n" +
                "tokenCode='$tokenCode',\n" +
                "env=$env,\n" +
                "widgetType=$widgetType,\n" +
                "currentWidth=$currentWidth,\n" +
                "currentHeight=$currentHeight,\n" +
                "sized=$sized,\n" +
                "appearance=$appearance,\n" +
                "color=$color,\n" +
                "updateTime=$updateTime,\n" +
                "dataList=$names,\n" +
                "watchlist=$watchlist,\n" +
                "account=$account,\n" +
                "balance=$balance)\n"
    }

    /**
     * Maps the item to analytics fields: the colour name lowercased (SYSTEM becomes "system"), the
     * constant "medium", null as the third argument, then the account's id and type and the
     * watchlist id.
     */
    fun toTracking() = TrackingWidgetConfig(
            color.name.lowercase(),
            "MEDIUM".lowercase(),
            null,
            account.accountId,
            account.accountType,
            watchlist.id
    )
}
