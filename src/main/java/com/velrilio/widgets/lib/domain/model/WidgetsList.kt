/*
 * Wraps each stored widget item once at construction and fans a single fetch outcome out to every
 * wrapper, forwarding the results to the optional tracking session. All queries read that fixed
 * wrapper list, so its order and count match the input. Lookup helpers split the list by data type
 * and group watchlist widgets by watchlist id and balance widgets by account id. When tracking is
 * null, every widget update still runs and only the reporting is skipped.
 */
package com.velrilio.widgets.lib.domain.model

import com.velrilio.widgets.lib.analytics.WidgetTrackingSession
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class WidgetsList(
    input: List<WidgetItem>,
    private val tracking: WidgetTrackingSession? = null,
) {
    /**
     * Built once from the input, so later changes to the input list are not reflected here.
     */
    val widgets = input.map { WidgetItemWrapper(it) }

    fun isNotEmpty() = widgets.isNotEmpty()

    /**
     * Returns the first wrapper with that id, or null when none matches.
     */
    fun getWidgetById(widgetId: Int) = widgets.find { it.widgetId == widgetId }
    fun applyFetchResult(result: FetchResults) {
        when (result) {
            is FetchResults.NeedLogin -> {
                val wasLogout =
                    widgets.map { it.applyLoginError(login = result) }.contains(true)
                if (wasLogout) {
                    tracking?.trackGlobalError(
                        userId = result.userId,
                        errorType = result.errorType,
                        message = null
                    )
                }
            }

            is FetchResults.FatalError -> {
                widgets.forEach { it.applyFatalError(errorType = result.errorType) }
                // Reported once per fatal result after all widgets are updated, even when the list
                // is empty.
                tracking?.trackGlobalError(
                    userId = result.userId,
                    errorType = result.errorType,
                    message = result.message
                )
            }

            FetchResults.ServerMaintenance -> {
                widgets.forEach { it.applyServerMaintenance() }
            }

            FetchResults.ConnectionError -> {
                widgets.forEach { it.applyConnectionError() }
            }

            FetchResults.SuccessLoaded -> {
                // Each widget reports its own success or error through the callbacks, so one load
                // can produce a mix of tracking events.
                widgets.forEach { widget ->
                    widget.applySuccess(
                        onSuccess = { item -> tracking?.trackSuccessfulWidgetsConnection(item) },
                        onError = { item, error, message ->
                            tracking?.trackWidgetError(item, error, message)
                        }
                    )
                }
            }
        }
    }

    fun getModes(): Set<CapitalMode> = widgets.map { it.widget.account.mode }.toSet()
    fun isAnyWatchList(): Boolean =
        widgets.any { it.widget.widgetType.dataType.isWatchList }

    fun getWatchListsWidgets(): List<WidgetItemWrapper> =
        widgets.filter { it.widgetType.dataType.isWatchList }

    fun getAccountsWidgets(): List<WidgetItemWrapper> =
        widgets.filter { it.widgetType.dataType.isBalance }

    fun getWatchLists2WidgetsMap(): Map<String, List<WidgetItemWrapper>> {
        return getWatchListsWidgets().groupBy { it.widget.watchlist.id }
    }

    fun getWatchLists2TypeMap(): Map<String, WidgetWatchListType> {
        // If two watchlist widgets share an id, the later widget's type wins.
        return getWatchListsWidgets().associate { it.widget.watchlist.id to it.widget.watchlist.watchListType }
    }

    fun getAccountsToWidgetsMap(): Map<String, List<WidgetItemWrapper>> {
        return getAccountsWidgets().groupBy { it.widget.account.accountId }
    }

    override fun toString(): String {
        val buffer = StringBuffer()
        widgets.forEachIndexed { index, it ->
            val it = it.widget
            // Any data type other than WATCHLIST is described by its account, e.g. "0.Widget(id=7,
            // type=..., appearance=(...), account=A1/Main)".
            val ref = if (it.widgetType.dataType == WidgetDataType.WATCHLIST)
                "watchlist=${it.watchlist.id}/${it.watchlist.name}"
            else
                "account=${it.account.accountId}/${it.account.accountName}"
            buffer.append(
                "$index.Widget(id=${it.widgetId}, type=${it.widgetType}, " +
                        "appearance=(${it.appearance.ID}), ${ref})\n"
            )
        }
        val widgetsDesc = buffer.toString()
        return "WidgetsList(\n${widgetsDesc})"
    }
}
