/*
 * Fills the text views of a widget layout through a ViewAccessor: the equity, profit/loss and
 * margin label/value pairs and the name line for balance widgets, the name line for watch-list
 * widgets, an empty-list panel and an error line. Each value or name view gets formatted data when
 * the account or watch list is valid; otherwise it gets a fixed placeholder string wrapped in a
 * PlaceHolderSpan. Placeholders are written only through the UniversalView's usual View, never
 * through RemoteViews. Colours come from WidgetColorRes as resource ids and are resolved against
 * the context before being set.
 */
package com.velrilio.widgets.lib.widget.builder

import android.app.PendingIntent
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetDrawState
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.PlaceHolderSpan
import com.velrilio.widgets.lib.utils.getColor
import com.velrilio.widgets.lib.utils.readLocale
import com.velrilio.widgets.lib.utils.toVisibleOrGone
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.type.WidgetTypeThresholds
import com.velrilio.widgets.lib.widget.views.UniversalView
import com.velrilio.widgets.lib.widget.views.ViewAccessor
import com.velrilio.widgets.lib.widget.views.inflateUniversal

class NormalBuilderHelper {

    companion object {

        /**
         * Fixed strings handed to setupPreviewTextPlaceholder for value views and the name view
         * when there is no valid account or watch list.
         */
        private const val VALUE_PLACEHOLDER = "0000.00"
        private const val NAME_PLACEHOLDER = "0000 0000"

        /**
         * Does nothing unless the data type is balance. The label is always written, upper-cased
         * with the locale from readLocale. The value is formatted from balance.equity only for a
         * valid account; otherwise it falls back to the placeholder.
         */
        fun setupTextEquity(
            context: Context,
            formatter: FormatProvider,
            widgetItem: WidgetItem,
            accessor: ViewAccessor,
            coloration: WidgetColorRes
        ) {
            if (widgetItem.widgetType.dataType.isBalance) {
                setTextAndColor(
                    context,
                    accessor,
                    R.id.widget_text_equity,
                    coloration.primaryColor,
                    context.getString(R.string.com_name_funds_equity)
                        .uppercase(context.readLocale())
                )
                if (widgetItem.account.validAccount) {
                    setTextAndColor(
                        context,
                        accessor,
                        R.id.widget_text_equity_value,
                        coloration.secondaryColor,
                        formatter.formatEquityValue(widgetItem.account, widgetItem.balance.equity)
                    )
                } else {
                    // The placeholder reaches only a usual View; when the UniversalView has no
                    // usual side, the value view keeps whatever the layout already shows.
                    setupPreviewTextPlaceholder(
                        accessor.universalView,
                        R.id.widget_text_equity_value,
                        coloration.colorPlaceHolder.getColor(context),
                        VALUE_PLACEHOLDER
                    )
                }
            }
        }

        /**
         * Same pattern as setupTextEquity, for the profit/loss label and value.
         */
        fun setupTextProfitLoss(
            context: Context,
            formatter: FormatProvider,
            widgetItem: WidgetItem,
            accessor: ViewAccessor,
            coloration: WidgetColorRes
        ) {
            if (widgetItem.widgetType.dataType.isBalance) {
                setTextAndColor(
                    context,
                    accessor,
                    R.id.widget_text_p_and_l,
                    coloration.primaryColor,
                    context.getString(R.string.com_name_funds_profit_loss)
                        .uppercase(context.readLocale())
                )
                if (widgetItem.account.validAccount) {
                    // Unlike equity and margin, the value colour is not the fixed secondary
                    // colour. It is picked by getValueColorWithZero from the profitLoss amount
                    // itself.
                    setTextAndColor(
                        context,
                        accessor,
                        R.id.widget_text_p_and_l_value,
                        coloration.getValueColorWithZero(widgetItem.balance.profitLoss),
                        formatter.formatPLPanelValue(widgetItem.account, widgetItem.balance.profitLoss)
                    )
                } else {
                    setupPreviewTextPlaceholder(
                        accessor.universalView,
                        R.id.widget_text_p_and_l_value,
                        coloration.colorPlaceHolder.getColor(context),
                        VALUE_PLACEHOLDER
                    )
                }
            }
        }

        /**
         * Same pattern as setupTextEquity, for the margin label and value, using balance.margin.
         */
        fun setupTextMargin(
            context: Context,
            formatter: FormatProvider,
            widgetItem: WidgetItem,
            accessor: ViewAccessor,
            coloration: WidgetColorRes
        ) {
            if (widgetItem.widgetType.dataType.isBalance) {
                setTextAndColor(
                    context,
                    accessor,
                    R.id.widget_text_margin,
                    coloration.primaryColor,
                    context.getString(R.string.com_name_funds_margin)
                        .uppercase(context.readLocale())
                )
                if (widgetItem.account.validAccount) {
                    setTextAndColor(
                        context,
                        accessor,
                        R.id.widget_text_margin_value,
                        coloration.secondaryColor,
                        formatter.formatMarginValue(widgetItem.account, widgetItem.balance.margin)
                    )
                } else {
                    setupPreviewTextPlaceholder(
                        accessor.universalView,
                        R.id.widget_text_margin_value,
                        coloration.colorPlaceHolder.getColor(context),
                        VALUE_PLACEHOLDER
                    )
                }
            }
        }

        /**
         * The name line shows the account display name for balance widgets and the watch-list name
         * for watch-list widgets; any other data type leaves it untouched. Balance is tested
         * first, so a type reporting both flags is handled as balance.
         */
        fun setupTextName(
            context: Context,
            widgetItem: WidgetItem,
            accessor: ViewAccessor,
            coloration: WidgetColorRes
        ) {
            if (widgetItem.widgetType.dataType.isBalance) {
                if (widgetItem.account.validAccount) {
                    setTextAndColor(
                        context,
                        accessor,
                        R.id.widget_name,
                        coloration.primaryColor,
                        widgetItem.account.getDisplayName(context)
                    )
                } else {
                    setupPreviewTextPlaceholder(
                        accessor.universalView,
                        R.id.widget_name,
                        coloration.colorPlaceHolder.getColor(context),
                        NAME_PLACEHOLDER
                    )
                }
            } else if (widgetItem.widgetType.dataType.isWatchList) {
                if (widgetItem.watchlist.validWatchList) {
                    setTextAndColor(
                        context,
                        accessor,
                        R.id.widget_name,
                        coloration.primaryColor,
                        widgetItem.watchlist.name
                    )
                } else {
                    setupPreviewTextPlaceholder(
                        accessor.universalView,
                        R.id.widget_name,
                        coloration.colorPlaceHolder.getColor(context),
                        NAME_PLACEHOLDER
                    )
                }
            }
        }

        /**
         * The colour argument is a resource id, not a colour int. It is resolved with
         * ContextCompat.getColor, which throws Resources.NotFoundException for an id that does not
         * exist.
         */
        private fun setTextAndColor(
            context: Context,
            accessor: ViewAccessor,
            @IdRes idRes: Int,
            @ColorRes color: Int,
            value: String
        ) {
            accessor.setText(idRes, value)
            accessor.setTextColor(idRes, ContextCompat.getColor(context, color))
        }

        /**
         * Inflates a separate empty-state layout, fills it through its own accessor, then inserts
         * it into widget_data_list_layout of the root. The layout and its three texts depend on
         * the data type. Any other type gets the stub layout and no texts; the later visibility,
         * colour and intent calls still run against it.
         */
        fun setupEmptyList(
            context: Context,
            widgetItem: WidgetItem,
            rootAccessor: ViewAccessor,
            coloration: WidgetColorRes,
            intent: PendingIntent?,
            remote: Boolean,
            state: WidgetDrawState
        ) {
            val layout = when {
                widgetItem.widgetType.dataType.isWatchList -> R.layout.widget_list_empty_watchlist
                widgetItem.widgetType.dataType.isPositions -> R.layout.widget_list_empty_positions
                else -> R.layout.stub_widget_layout
            }
            val view = layout.inflateUniversal(context, remote)
            val accessor = ViewAccessor(context, view)

            if (widgetItem.widgetType.dataType.isWatchList) {
                accessor.setTexts(
                    R.id.widget_empty_list_title to R.string.com_watchlists_title_empty,
                    R.id.widget_empty_list_text to R.string.com_watchlists_title_add_markets,
                    R.id.widget_empty_list_button to R.string.com_button_title_add_markets
                )
            } else if (widgetItem.widgetType.dataType.isPositions) {
                accessor.setTexts(
                    R.id.widget_empty_list_title to R.string.com_title_empty_portfolio,
                    R.id.widget_empty_list_text to R.string.com_title_explore_our_markets_for_trading_ideas,
                    R.id.widget_empty_list_button to R.string.com_button_title_explore_markets
                )
            }

            // The explanatory text and the button are shown only when the widget's current height
            // passes this widget type's threshold; otherwise both are hidden and only the title
            // stays.
            if (widgetItem.widgetType.isThresholdActivated(
                    WidgetTypeThresholds.LISTS_SHOW_EXTRA_ON_EMPTY_PLACEHOLDER, widgetItem.currentHeight)
            ) {
                accessor.setViewVisibility(R.id.widget_empty_list_text, View.VISIBLE)
                accessor.setViewVisibility(R.id.widget_empty_list_button, View.VISIBLE)
            } else {
                accessor.setViewVisibility(R.id.widget_empty_list_text, View.GONE)
                accessor.setViewVisibility(R.id.widget_empty_list_button, View.GONE)
            }

            // This check must come after the height check, so that a preview hides the button even
            // when the threshold just made it visible. A refreshing preview also reveals the
            // progress view.
            if (state is WidgetDrawStatePreview) {
                accessor.setViewVisibility(R.id.widget_empty_list_button, View.GONE)
                if (state.refreshing) {
                    accessor.setViewVisibility(R.id.widget_positions_progress, View.VISIBLE)
                }
            }

            if (widgetItem.widgetType.dataType.isWatchList) {
                accessor.setBackground(R.id.widget_empty_list_icon, coloration.emptyWatchListIcon)
            }

            // Title and body use opposite colours from the value views elsewhere in this class:
            // the title takes secondaryColor and the body takes primaryColor.
            accessor.setTextColor(
                R.id.widget_empty_list_title,
                coloration.secondaryColor.getColor(context)
            )
            accessor.setTextColor(
                R.id.widget_empty_list_text,
                coloration.primaryColor.getColor(context)
            )

            // The panel is attached only after all of its setup is done. The intent goes on both
            // the button and the panel root, through the root accessor rather than the panel's own
            // one.
            rootAccessor.addView(R.id.widget_data_list_layout, view)
            rootAccessor.setIntent(intent, R.id.widget_empty_list_button, R.id.empty_list_root)
        }

        /**
         * Shows the error line when appearance is AppearanceData with connection false, or when
         * the update period is RESTRICTED. Otherwise the line is hidden and its text is left as it
         * was.
         */
        fun setupMindErrorMessage(
            context: Context,
            accessor: ViewAccessor,
            widgetItem: WidgetItem,
            updatePeriod: WidgetUpdatePeriod
        ) {
            val isNoConnection = widgetItem.appearance is AppearanceData &&
                    !(widgetItem.appearance as AppearanceData).connection

            val isPeriodRestricted = updatePeriod == WidgetUpdatePeriod.RESTRICTED

            val showMessage = when {
                isNoConnection -> true
                isPeriodRestricted -> true
                else -> false
            }

            accessor.setViewVisibility(R.id.widget_mind_error_message, showMessage.toVisibleOrGone())

            if (showMessage) {
                val message =
                    if (isPeriodRestricted) {
                        R.string.widget_period_restricted_message
                    } else {
                        R.string.com_title_no_internet
                    }
                accessor.setText(R.id.widget_mind_error_message, context.getString(message))
            }
        }

        /**
         * Works only on the usual View side: if there is no usual view, or no view under viewId,
         * nothing happens. The span covers the whole text, from 0 to its length, and the text is
         * set as SPANNABLE so the span is kept. The found view is cast to TextView, so any other
         * view type under that id throws ClassCastException.
         */
        private fun setupPreviewTextPlaceholder(
            universalView: UniversalView,
            @IdRes viewId: Int,
            @ColorInt placeHolderColor: Int,
            text: String
        ) {
            val anchorView: View? = universalView.usual?.findViewById(viewId)
            if (anchorView != null) {
                val spannable = SpannableString(text)
                spannable.setSpan(PlaceHolderSpan(placeHolderColor), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                (anchorView as TextView).setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }
    }
}
