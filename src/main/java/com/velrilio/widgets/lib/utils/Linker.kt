/*
 * Builds the PendingIntents and fill-in Intents behind a widget's clickable areas: refresh,
 * settings, error and login actions, empty lists, the balance panel and list rows. Deep links are
 * Uris with the capital-widget scheme and trading authority, plus a path and query parameters
 * taken from the WidgetItem, and they are opened as ACTION_VIEW inside this app's own package.
 * Each PendingIntent uses a per-purpose base request code plus the widget id, so intents of
 * different widgets are told apart and FLAG_UPDATE_CURRENT refreshes them in place. List rows work
 * in pairs: getListTemplateIntent supplies one mutable template, and getListItemFillInIntent
 * supplies each row's action and data.
 */
package com.velrilio.widgets.lib.utils

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.PendingIntent.getActivity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes.EMPTY_CREDENTIALS
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes.EXPIRED_DATA
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes.NO_TRADING_ACCOUNT
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDataType.POSITIONS
import com.velrilio.widgets.lib.domain.model.WidgetDataType.WATCHLIST
import com.velrilio.widgets.lib.domain.model.WidgetsLibConfig
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.AppearanceMaintenance
import com.velrilio.widgets.lib.domain.model.db.AppearanceWrong
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.presentation.activity.ConfigureActivity
import com.velrilio.widgets.lib.workers.RefreshBroadcast

class Linker(
    private val context: Context,
    private val config: WidgetsLibConfig,
) {
    /**
     * Returns a new builder on each call, so paths and parameters appended for one link never
     * carry over into another.
     */
    private fun getWidgetIntentBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme(WIDGET_SCHEME)
            .authority(WIDGET_AUTHORITY)
        return builder
    }

    /**
     * Targets RefreshBroadcast explicitly and carries the widget id in the standard app-widget
     * extra for the receiver to read.
     */
    fun getRefreshIntent(widgetItem: WidgetItem): PendingIntent {
        // The request code is offset by widgetId, so FLAG_UPDATE_CURRENT only replaces the extras
        // of the same widget's refresh intent.
        val intent = PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_REFRESH + widgetItem.widgetId,
            Intent(
                context,
                RefreshBroadcast::class.java,
            ).putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                widgetItem.widgetId,
            ).addFlags(FLAG_ACTIVITY_NEW_TASK),
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE,
        )
        return intent
    }

    /**
     * Opens ConfigureActivity for this widget with its id in EXTRA_APPWIDGET_ID. The PendingIntent
     * is immutable, so whoever fires it cannot change those extras.
     */
    fun getSettingsIntent(widgetItem: WidgetItem): PendingIntent {
        val intent = PendingIntent.getActivity(
            context,
            REQUEST_CODE_SETTINGS + widgetItem.widgetId,
            Intent(context, ConfigureActivity::class.java).apply {
                addFlags(FLAG_ACTIVITY_NEW_TASK)
                addFlags(FLAG_ACTIVITY_NEW_TASK)
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    widgetItem.widgetId,
                )
            },
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE,
        )
        return intent
    }

    private fun buildActionUrl(widgetItem: WidgetItem): Uri? {
        val builder = getWidgetIntentBuilder()
        return when (val appearance = widgetItem.appearance) {
            is AppearanceLogin -> {
                val loginType = (widgetItem.appearance as AppearanceLogin).loginType
                when {
                    // The user id and token code are sent only when both are non-empty. An
                    // EXPIRED_DATA login missing either one falls to the last branch and carries
                    // just errorCode=EXPIRED_DATA.
                    loginType == EXPIRED_DATA &&
                        widgetItem.userId.isNotEmpty() &&
                        widgetItem.tokenCode.isNotEmpty() -> {
                        builder.appendPath(WIDGET_PATH_ERROR)
                            .appendQueryParameter(WIDGET_PARAM_ERROR_CODE, loginType.name)
                            .appendQueryParameter(WIDGET_PARAM_USER_ID, widgetItem.userId)
                            .appendQueryParameter(WIDGET_PARAM_TOKEN_CODE, widgetItem.tokenCode)
                    }
                    loginType == EMPTY_CREDENTIALS -> {
                        builder.appendPath(WIDGET_PATH_OPEN_APP)
                    }
                    loginType == NO_TRADING_ACCOUNT -> {
                        builder.appendPath(WIDGET_PATH_MY_ACCOUNTS)
                    }
                    else -> {
                        builder.appendPath(WIDGET_PATH_ERROR)
                            .appendQueryParameter(WIDGET_PARAM_ERROR_CODE, loginType.name)
                    }
                }
                // build is called once after the branch, because each branch only appends to the
                // shared builder.
                builder.build()
            }
            is AppearanceMaintenance -> {
                builder.appendPath(WIDGET_PATH_ERROR)
                    .appendQueryParameter(
                        WIDGET_PARAM_ERROR_CODE,
                        "UNDER_MAINTENANCE",
                    ).build()
            }
            is AppearanceWrong -> {
                // The error code is the name of the wrongType constant, so renaming that enum
                // constant changes the link.
                builder.appendPath(WIDGET_PATH_ERROR)
                    .appendQueryParameter(
                        WIDGET_PARAM_ERROR_CODE,
                        (widgetItem.appearance as AppearanceWrong).wrongType.name,
                    )
                    .build()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Null whenever buildActionUrl returns null, that is, for appearances other than login,
     * maintenance and wrong, so callers must handle a missing action.
     */
    fun getActionIntent(widgetItem: WidgetItem): PendingIntent? {
        return buildActionUrl(widgetItem)?.let {
            buildIntent(
                context,
                it,
                REQUEST_CODE_LINK + widgetItem.widgetId,
            )
        }
    }

    /**
     * Only the watchlist and positions data types get an intent. Watchlist links carry the
     * widget's watchlist id, and any other type returns null.
     */
    fun getEmptyListIntent(widgetItem: WidgetItem): PendingIntent? {
        val dataType = widgetItem.widgetType.dataType
        return when {
            dataType.isWatchList -> {
                buildIntent(
                    context,
                    getWidgetIntentBuilder()
                        .appendPath(WIDGET_PATH_WATCHLIST)
                        .appendQueryParameter(
                            WIDGET_PARAM_WATCHLIST_ID,
                            widgetItem.watchlist.id,
                        ).build(),
                    REQUEST_CODE_PORTFOLIO + widgetItem.widgetId,
                )
            }
            dataType.isPositions -> {
                buildIntent(
                    context,
                    getWidgetIntentBuilder()
                        .appendPath(WIDGET_PATH_WATCHLIST)
                        .build(),
                    REQUEST_CODE_PORTFOLIO + widgetItem.widgetId,
                )
            }
            else -> {
                null
            }
        }
    }

    fun getBalancePanelIntent(widgetItem: WidgetItem): PendingIntent? {
        return buildIntent(
            context,
            getWidgetIntentBuilder()
                .appendPath(WIDGET_PATH_PORTFOLIO)
                .appendQueryParameter(WIDGET_PARAM_ACCOUNT_ID, widgetItem.account.accountId)
                .build(),
            REQUEST_CODE_BALANCE + widgetItem.widgetId,
        )
    }

    /**
     * Template for collection rows: it has no action, data or component, only this app's package.
     * It is mutable because Android only lets a row's fill-in Intent add its action and data to a
     * mutable PendingIntent.
     */
    fun getListTemplateIntent(widgetItem: WidgetItem): PendingIntent {
        val intent = PendingIntent.getActivity(
            context,
            REQUEST_CODE_LIST_TEMPLATE + widgetItem.widgetId,
            Intent().apply {
                addFlags(FLAG_ACTIVITY_NEW_TASK)
                setPackage(context.packageName)
            },
            FLAG_MUTABLE or FLAG_UPDATE_CURRENT,
        )
        return intent
    }

    /**
     * Builds the per-row Intent that is merged into the list template. Returns null when the
     * widget item is missing or its data type is neither positions nor watchlist.
     */
    fun getListItemFillInIntent(widgetItem: WidgetItem?, widgetDataItem: WidgetDataItem?): Intent? {
        return if (widgetItem != null) {
            val builder = getWidgetIntentBuilder()
            when (widgetItem.widgetType.dataType) {
                POSITIONS -> {
                    val positionItem = widgetDataItem
                    // A missing row or a stacked position opens the account's portfolio. A single
                    // position opens editPosition with both the account id and the position id.
                    if (positionItem == null || positionItem.stack) {
                        builder.appendPath(WIDGET_PATH_PORTFOLIO)
                        builder.appendQueryParameter(
                            WIDGET_PARAM_ACCOUNT_ID,
                            widgetItem.account.accountId,
                        )
                    } else {
                        builder.appendPath(WIDGET_EDIT_POSITION)
                        builder.appendQueryParameter(
                            WIDGET_PARAM_ACCOUNT_ID,
                            widgetItem.account.accountId,
                        )
                        builder.appendQueryParameter(WIDGET_PARAM_POSITION_ID, positionItem.id)
                    }
                    Intent(Intent.ACTION_VIEW, builder.build())
                }
                WATCHLIST -> {
                    val instrumentItem = widgetDataItem
                    // A row item opens its instrument, as in instrument?id=X&accountId=Y. Without
                    // an item, the row opens the watchlist path with no parameters.
                    if (instrumentItem != null) {
                        builder.appendPath(WIDGET_PATH_INSTRUMENT)
                        builder.appendQueryParameter(WIDGET_PARAM_ID, instrumentItem.id)
                        builder.appendQueryParameter(
                            WIDGET_PARAM_ACCOUNT_ID,
                            widgetItem.account.accountId,
                        )
                    } else {
                        builder.appendPath(WIDGET_PATH_WATCHLIST)
                    }
                    Intent(Intent.ACTION_VIEW, builder.build())
                }
                else -> {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * setPackage keeps the view intent inside this app even if other apps also handle the same
     * scheme.
     */
    private fun buildIntent(
        context: Context,
        uri: Uri,
        requestCode: Int,
        template: Boolean = false,
    ): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .addFlags(FLAG_ACTIVITY_NEW_TASK)
            .setPackage(context.packageName)

        val intentFlags = if (template) {
            FLAG_MUTABLE or FLAG_UPDATE_CURRENT
        } else {
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
        }
        val pendingIntent = getActivity(context, requestCode, intent, intentFlags)
        return pendingIntent
    }

    /**
     * Per-purpose bases that are added to the widget id when each PendingIntent is created.
     */
    companion object {
        const val REQUEST_CODE_REFRESH = 1000
        const val REQUEST_CODE_LINK = 2000
        const val REQUEST_CODE_SETTINGS = 5000
        const val REQUEST_CODE_PORTFOLIO = 15000
        const val REQUEST_CODE_BALANCE = 10000
        const val REQUEST_CODE_LIST_TEMPLATE = 20000

        /** The configure screen, named so this builds while the screen itself isn't built. */
        const val CONFIGURE_ACTIVITY = "com.velrilio.widgets.lib.presentation.activity.ConfigureActivity"

        const val WIDGET_SCHEME = "capital-widget"

        const val WIDGET_AUTHORITY = "trading"

        const val WIDGET_PATH_OPEN_APP = "openApp"
        const val WIDGET_PATH_MY_ACCOUNTS = "myAccounts"
        const val WIDGET_PATH_PORTFOLIO = "portfolio"
        const val WIDGET_PATH_WATCHLIST = "watchlist"
        const val WIDGET_PATH_INSTRUMENT = "instrument"
        const val WIDGET_PATH_ERROR = "error"

        const val WIDGET_PARAM_USER_ID = "userId"
        const val WIDGET_PARAM_TOKEN_CODE = "code"
        const val WIDGET_PARAM_ERROR_CODE = "errorCode"
        const val WIDGET_PARAM_ACCOUNT_ID = "accountId"
        const val WIDGET_PARAM_POSITION_ID = "positionId"
        const val WIDGET_PARAM_ID = "id"
        const val WIDGET_PARAM_WATCHLIST_ID = "watchlistId"

        const val WIDGET_EDIT_POSITION = "editPosition"
    }
}
