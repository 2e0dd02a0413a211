package com.velrilio.widgets.lib.widget.builder

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDataType
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.AppearanceMaintenance
import com.velrilio.widgets.lib.domain.model.db.AppearanceWrong
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.presentation.activity.ConfigureActivity
import com.velrilio.widgets.lib.workers.RefreshBroadcast

/**
 * A new builder is made on every call because Uri.Builder keeps appending paths and parameters, so
 * a shared one would mix links together.
 */
private fun getWidgetIntentBuilder() = Uri.Builder()
    .scheme(WIDGET_SCHEME)
    .authority(WIDGET_AUTHORITY)

const val WIDGET_AUTHORITY = "trading"
const val WIDGET_EDIT_POSITION = "editPosition"
const val WIDGET_PATH_PORTFOLIO = "portfolio"
const val WIDGET_PATH_WATCHLIST = "watchlist"
const val WIDGET_PATH_OPEN_APP = "openApp"
const val WIDGET_PATH_ERROR = "error"
const val WIDGET_PATH_MY_ACCOUNTS = "myAccounts"
const val WIDGET_SCHEME = "capital-widget"
const val WIDGET_PARAM_ACCOUNT_ID = "accountId"
const val WIDGET_PARAM_POSITION_ID = "positionId"
const val WIDGET_PARAM_WATCHLIST_ID = "watchlistId"
const val WIDGET_PARAM_TOKEN_CODE = "code"
const val WIDGET_PARAM_USER_ID = "userId"
const val WIDGET_PARAM_ERROR_CODE = "errorCode"


/**
 * Base request codes, to which each function adds widgetId; for widget 7 this gives settings 5007,
 * link 2007, balance 10007 and list template 20007.
 */
const val REQUEST_CODE_REFRESH = 1000
const val REQUEST_CODE_LINK = 2000
const val REQUEST_CODE_BALANCE = 10000
const val REQUEST_CODE_PORTFOLIO = 15000
const val REQUEST_CODE_LIST_TEMPLATE = 20000
const val REQUEST_CODE_SETTINGS = 5000

/**
 * Extras are not part of PendingIntent matching, so the widget-specific request code is what stops
 * FLAG_UPDATE_CURRENT from overwriting another widget's settings intent and its
 * EXTRA_APPWIDGET_ID.
 */
fun Context.getSettingsIntent(widgetItem: WidgetItem): PendingIntent {
    val requestCode = REQUEST_CODE_SETTINGS + widgetItem.widgetId
    val intent = Intent(this, ConfigureActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            widgetItem.widgetId
        )
    }

    return PendingIntent.getActivity(
        this,
        requestCode,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Each widget gets its own refresh intent via REQUEST_CODE_REFRESH + widgetId, so
 * FLAG_UPDATE_CURRENT only updates the extras of that widget's intent.
 */
fun Context.getRefreshIntent(widgetId: Int): PendingIntent {
    // The component is set explicitly, so the broadcast goes only to RefreshBroadcast, which gets
    // the widget to refresh from the EXTRA_APPWIDGET_ID extra.
    val intent = Intent(this, RefreshBroadcast::class.java).apply {
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    val refreshFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    return PendingIntent.getBroadcast(
        this,
        REQUEST_CODE_REFRESH + widgetId,
        intent,
        refreshFlags
    )
}

/**
 * Returns null whenever buildActionUrl finds no URL, which happens for any appearance that is not
 * login, maintenance or wrong.
 */
fun WidgetItem.getActionIntent(context: Context): PendingIntent? {
    val uriLink = buildActionUrl() ?: return null

    val requestCode = REQUEST_CODE_LINK + this.widgetId

    return buildIntent(context, uriLink, requestCode)
}

/**
 * Watchlist data types link to the watchlist path with the widget's watchlist id, positions link
 * to the same path without an id, and any other data type returns null.
 */
fun getEmptyListIntent(context: Context, widgetItem: WidgetItem): PendingIntent? {
    val dataType = widgetItem.widgetType.dataType
    val url: Uri? = when {
        dataType.isWatchList -> {
            getWidgetIntentBuilder().appendPath(WIDGET_PATH_WATCHLIST)
                .appendQueryParameter(WIDGET_PARAM_WATCHLIST_ID, widgetItem.watchlist.id).build()

        }
        dataType.isPositions -> {
            getWidgetIntentBuilder().appendPath(WIDGET_PATH_WATCHLIST).build()
        }
        else -> null
    }
    url ?: return null

    return buildIntent(context, url, REQUEST_CODE_PORTFOLIO + widgetItem.widgetId)
}

fun getBalancePanelIntent(context: Context, widgetItem: WidgetItem): PendingIntent {
    val url = getWidgetIntentBuilder()
        .appendPath(WIDGET_PATH_PORTFOLIO)
        .appendQueryParameter(WIDGET_PARAM_ACCOUNT_ID, widgetItem.account.accountId)
        .build()

    return buildIntent(context, url, REQUEST_CODE_BALANCE + widgetItem.widgetId)
}

/**
 * The template has no data and no component, only the package. FLAG_MUTABLE lets each row's
 * fill-in intent from getListItemFillInIntent add its own ACTION_VIEW and URI when that row is
 * tapped.
 */
fun getListTemplateIntent(context: Context, widgetItem: WidgetItem): PendingIntent {
    val requestCode = REQUEST_CODE_LIST_TEMPLATE + widgetItem.widgetId
    val intent = Intent().apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        setPackage(context.packageName)
    }

    // Mutable so that list items can fill in their own data
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE


    return PendingIntent.getActivity(context, requestCode, intent, flags)
}

/**
 * Returns null for a null widgetItem or a data type other than POSITIONS or WATCHLIST. For
 * positions, a missing or stacked row opens the account's portfolio. A single row with id p1 in
 * account a1 gives editPosition?accountId=a1&positionId=p1.
 */
fun getListItemFillInIntent(widgetItem: WidgetItem?, widgetDataItem: WidgetDataItem?): Intent? {
    widgetItem ?: return null
    val uri = getWidgetIntentBuilder().run {
        val dataType = widgetItem.widgetType.dataType
        when (dataType) {
            WidgetDataType.POSITIONS -> {
                if (widgetDataItem == null || widgetDataItem.stack) {
                    appendPath(WIDGET_PATH_PORTFOLIO)
                        .appendQueryParameter(
                            WIDGET_PARAM_ACCOUNT_ID,
                            widgetItem.account.accountId
                        )
                } else {
                    appendPath(WIDGET_EDIT_POSITION)
                        .appendQueryParameter(
                            WIDGET_PARAM_ACCOUNT_ID,
                            widgetItem.account.accountId
                        )
                        .appendQueryParameter(WIDGET_PARAM_POSITION_ID, widgetDataItem.id)
                }

            }
            WidgetDataType.WATCHLIST -> {
                appendPath(WIDGET_PATH_WATCHLIST).run {
                    // Only the WATCHLIST type adds the watchlist id; other watch list types open
                    // the plain watchlist path.
                    if (widgetItem.watchlist.watchListType == WidgetWatchListType.WATCHLIST) {
                        appendQueryParameter(
                            WIDGET_PARAM_WATCHLIST_ID,
                            widgetItem.watchlist.id
                        )
                    }
                    // Returns the builder itself, so every branch of the outer when yields a
                    // Uri.Builder or null before build().
                    this
                }
            }
            else -> null
        }
    }?.build()

    return if (uri != null) Intent(Intent.ACTION_VIEW, uri) else null
}


/**
 * With template set the PendingIntent is mutable for fill-in; by default it is immutable.
 * setPackage keeps the VIEW intent resolving within this app.
 */
fun buildIntent(
    context: Context,
    uri: Uri,
    requestCode: Int,
    template: Boolean = false
): PendingIntent {
    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        setPackage(context.packageName)
    }
    val flags =
        (if (template) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    return PendingIntent.getActivity(context, requestCode, intent, flags)
}

/**
 * Turns the widget's appearance into an action link. Login errors map to a path by error type.
 * Maintenance gives error with code UNDER_MAINTENANCE, a wrong appearance gives error with its
 * wrongType name, and any other appearance gives null.
 */
fun WidgetItem.buildActionUrl(): Uri? {

    val uri = when (val data = appearance) {
        is AppearanceLogin -> {
            val errorType = data.loginType
            getWidgetIntentBuilder().run {
                when {
                    // EXPIRED_DATA takes this branch only when both userId and tokenCode are
                    // non-empty. If either is empty, it falls through to the final branch and gets
                    // an error link carrying only its error code.
                    errorType == WidgetErrorTypes.EXPIRED_DATA
                        && userId.isNotEmpty()
                        && tokenCode.isNotEmpty() -> {
                        appendPath(WIDGET_PATH_ERROR)
                            .appendQueryParameter(WIDGET_PARAM_ERROR_CODE, errorType.name)
                            .appendQueryParameter(WIDGET_PARAM_USER_ID, userId)
                            .appendQueryParameter(WIDGET_PARAM_TOKEN_CODE, tokenCode)
                    }

                    errorType == WidgetErrorTypes.EMPTY_CREDENTIALS -> {
                        appendPath(WIDGET_PATH_OPEN_APP)
                    }
                    errorType == WidgetErrorTypes.NO_TRADING_ACCOUNT -> {
                        appendPath(WIDGET_PATH_MY_ACCOUNTS)
                    }
                    else -> {
                        appendPath(WIDGET_PATH_ERROR)
                            .appendQueryParameter(WIDGET_PARAM_ERROR_CODE, errorType.name)
                    }
                }

                // The when branches change this same builder in place, so build() here includes
                // whatever path and parameters the chosen branch appended.
                build()
            }
        }
        is AppearanceMaintenance -> {
            getWidgetIntentBuilder().appendPath(WIDGET_PATH_ERROR)
                .appendQueryParameter(WIDGET_PARAM_ERROR_CODE, "UNDER_MAINTENANCE")
                .build()
        }
        is AppearanceWrong -> {
            getWidgetIntentBuilder().appendPath(WIDGET_PATH_ERROR)
                .appendQueryParameter(WIDGET_PARAM_ERROR_CODE, data.wrongType.name)
                .build()
        }
        else -> null

    }

    return uri

}
