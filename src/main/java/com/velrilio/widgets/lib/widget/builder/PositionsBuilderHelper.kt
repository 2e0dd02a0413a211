/*
 * Fills one list row of a widget from a WidgetDataItem, writing every value through a ViewAccessor
 * that wraps the caller's UniversalView. setupPosition is the only public entry and calls the
 * private setters in a fixed sequence, each writing its own view ids. The icon and chart steps
 * suspend on use-case fetches keyed by the item's epic before the later setters run. Colors come
 * from the WidgetColorRes, chosen mostly by market status and by the sign of the percentage change
 * or P/L. The two use cases live in the companion and are shared by every call.
 */
package com.velrilio.widgets.lib.widget.builder

import android.content.Context
import android.graphics.Color
import android.view.View
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetMarketStatus
import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.ChartUseCase
import com.velrilio.widgets.lib.domain.usecase.IconUseCase
import com.velrilio.widgets.lib.presentation.chart.ChartDrawer
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.getColor
import com.velrilio.widgets.lib.utils.getPixelDim
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.views.UniversalView
import com.velrilio.widgets.lib.widget.views.ViewAccessor
import org.koin.java.KoinJavaComponent

class PositionsBuilderHelper {

    companion object {

        /**
         * Koin `inject` delegates are lazy, so each use case is resolved on its first access
         * rather than when the class loads, and Koin must be started before the first row is
         * built.
         */
        private val iconsUseCase: IconUseCase by KoinJavaComponent.inject(IconUseCase::class.java)
        private val chartUseCase: ChartUseCase by KoinJavaComponent.inject(ChartUseCase::class.java)

        /**
         * Suspends because the icon and chart are fetched through use cases. The common parts
         * (icon, name, percent, status, chart) are always written, then only the fields for the
         * widget's data type. A type that is neither positions, watchlist nor instrument gets no
         * value, P/L or size text.
         */
        suspend fun setupPosition(
            context: Context,
            formatter: FormatProvider,
            universalView: UniversalView,
            widget: WidgetItem,
            coloration: WidgetColorRes,
            position: WidgetDataItem,
            hideSeparator: Boolean
        ) {
            // A fresh accessor is made for each row, but it wraps the given UniversalView, so all
            // setters below write into that one view.
            val viewAccessor = ViewAccessor(context, universalView)

            setupPositionIcon(context, viewAccessor, coloration, position)
            setupPositionName(context, viewAccessor, coloration, position)
            setupPositionPercent(context, formatter, viewAccessor, widget, coloration, position)
            setupPositionPercentBox(context, formatter, viewAccessor, widget, coloration, position)
            setupMarketStatus(context, viewAccessor, widget, coloration, position, hideSeparator)
            setupChartData(context, viewAccessor, widget, coloration, position)

            // Because of the else-if, a type flagged as positions gets only the P/L and size
            // fields, even if it would also pass the watchlist or instrument test.
            if (widget.widgetType.dataType.isPositions) {
                setupPositionUpl(context, formatter, viewAccessor, widget, coloration, position)
                setupPositionSize(context, formatter, viewAccessor, widget, coloration, position)
            } else if (widget.widgetType.dataType.isWatchList || widget.widgetType.dataType.isInstrument) {
                setupWatchlistValue(context, formatter, viewAccessor, widget, coloration, position)
            }
        }

        private suspend fun setupPositionIcon(
            context: Context,
            viewAccessor: ViewAccessor,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            val icon = iconsUseCase.getMarketImage(widgetDataItem.epic)
            val viewID = R.id.widget_list_item_icon

            viewAccessor.setImageBitmap(viewID, icon)
        }

        private fun setupPositionName(
            context: Context,
            viewAccessor: ViewAccessor,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            viewAccessor.setTextAndColor(
                R.id.widget_list_item_title,
                widgetDataItem.name,
                coloration.secondaryColor.getColor(context)
            )
        }

        private fun setupPositionPercent(
            context: Context,
            formatter: FormatProvider,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            // Only UI_NORMAL rows get sign colors, and the test is strict. Example: -1.2 gives
            // valueNegative and 0.0 gives valuePositive, while any value under UI_CLOSED or
            // UI_RESTRICTED gives valueClosed. NaN is not below zero, so a NaN change under
            // UI_NORMAL also gets valuePositive.
            val colorRes = if (widgetDataItem.status == WidgetMarketStatus.UI_NORMAL) {
                if (widgetDataItem.percentageChange < 0.0) coloration.valueNegative else coloration.valuePositive
            } else coloration.valueClosed

            viewAccessor.setTextAndColor(
                R.id.widget_list_item_percent,
                formatter.formatPositionPercent(widgetDataItem.percentageChange),
                colorRes.getColor(context)
            )
        }

        private fun setupPositionPercentBox(
            context: Context,
            formatter: FormatProvider,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            // A NaN change hides the box with INVISIBLE, so it keeps its layout space. The early
            // return skips the text and background, while the plain percent text above is still
            // written.
            if (widgetDataItem.percentageChange.isNaN()) {
                viewAccessor.setViewVisibility(R.id.widget_list_item_percent_box, View.INVISIBLE)
                return
            }
            // This undoes the INVISIBLE from the NaN branch when the same view is drawn again with
            // a real number.
            viewAccessor.setViewVisibility(R.id.widget_list_item_percent_box, View.VISIBLE)
            viewAccessor.setText(
                R.id.widget_list_item_percent_box,
                formatter.formatPositionPercent(widgetDataItem.percentageChange)
            )
            // This uses the same status and sign rule as the percent text, but picks background
            // resources instead of text colors.
            val colorRes = if (widgetDataItem.status == WidgetMarketStatus.UI_NORMAL) {
                if (widgetDataItem.percentageChange < 0.0) coloration.valueBackNegative else coloration.valueBackPositive
            } else coloration.valueBackClosed

            viewAccessor.setBackground(R.id.widget_list_item_percent_box, colorRes)
        }

        private fun setupPositionUpl(
            context: Context,
            formatter: FormatProvider,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            // The color comes from getValueColor applied to the P/L amount itself, not from the
            // percentage change. The amount is formatted against the widget's account.
            viewAccessor.setTextAndColor(
                R.id.widget_list_item_upl,
                formatter.formatPLPositionValue(widgetItem.account, widgetDataItem.upl),
                coloration.getValueColor(widgetDataItem.upl).getColor(context)
            )
            // The label is the localized string with a colon added in code. It uses primaryColor,
            // unlike the P/L value, which gets a value color.
            viewAccessor.setTextAndColor(
                R.id.widget_list_item_upl_text,
                context.getString(R.string.com_name_funds_profit_loss) + ":",
                coloration.primaryColor.getColor(context)
            )
        }

        private fun setupWatchlistValue(
            context: Context,
            formatter: FormatProvider,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            // The price is formatted with the item's own decimalPlaces, so rows with different
            // precision each keep their own digits.
            viewAccessor.setTextAndColor(
                R.id.widget_list_item_value,
                formatter.formatPriceValue(widgetDataItem.value, widgetDataItem.decimalPlaces),
                coloration.secondaryColor.getColor(context)
            )
        }

        private fun setupPositionSize(
            context: Context,
            formatter: FormatProvider,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            // Only SELL negates the shown size. Example: value 5 with SELL is shown as -5, while 5
            // with any other direction is shown unchanged.
            val isNegative = widgetDataItem.direction == WidgetPositionDirection.SELL
            val sum = if (isNegative) -widgetDataItem.value.toDouble() else widgetDataItem.value

            viewAccessor.setText(
                R.id.widget_list_item_size,
                formatter.formatPositionSize(sum)
            )
            // Two flags pick one of four drawables. Example: SELL with stack gives
            // negative_box_multiple, and BUY without stack gives positive_box.
            viewAccessor.setBackground(
                R.id.widget_list_item_size,
                if (isNegative)
                    if (widgetDataItem.stack)
                        R.drawable.widget_position_size_negative_box_multiple
                    else
                        R.drawable.widget_position_size_negative_box
                else
                    if (widgetDataItem.stack)
                        R.drawable.widget_position_size_positive_box_multiple
                    else
                        R.drawable.widget_position_size_positive_box
            )
            // Padding follows the same stack flag as the background, so each drawable gets its
            // matching insets. Both branches set all four sides, so no padding carries over from
            // an earlier draw.
            if (widgetDataItem.stack) {
                viewAccessor.setPadding(
                    R.id.widget_list_item_size,
                    R.dimen.widget_w1_w2_position_size_padding_left_multiple.getPixelDim(context),
                    R.dimen.widget_w1_w2_position_size_padding_top_multiple.getPixelDim(context),
                    R.dimen.widget_w1_w2_position_size_padding_right_multiple.getPixelDim(context),
                    R.dimen.widget_w1_w2_position_size_padding_bottom_multiple.getPixelDim(context)
                )
            } else {
                viewAccessor.setPadding(
                    R.id.widget_list_item_size,
                    R.dimen.widget_w1_w2_position_size_padding_left_normal.getPixelDim(context),
                    R.dimen.widget_w1_w2_position_size_padding_top_normal.getPixelDim(context),
                    R.dimen.widget_w1_w2_position_size_padding_right_normal.getPixelDim(context),
                    R.dimen.widget_w1_w2_position_size_padding_bottom_normal.getPixelDim(context)
                )
            }
        }

        private fun setupMarketStatus(
            context: Context,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem,
            hideSeparator: Boolean
        ) {
            // Restricted takes its drawable from the color set, closed uses one fixed drawable,
            // and every other status passes 0, so no status image resource is named.
            val statusRes = when (widgetDataItem.status) {
                WidgetMarketStatus.UI_RESTRICTED -> coloration.statusRestricted
                WidgetMarketStatus.UI_CLOSED -> R.drawable.ic_market_status_closed
                else -> 0
            }
            viewAccessor.setImage(R.id.widget_list_item_market_status, statusRes)
            // The separator is made transparent rather than gone, so the row keeps its height
            // either way.
            if (hideSeparator) {
                viewAccessor.setBackgroundColor(R.id.widget_list_item_separator, Color.TRANSPARENT)
            } else {
                viewAccessor.setBackgroundColor(
                    R.id.widget_list_item_separator,
                    coloration.separator.getColor(context)
                )
            }
        }

        private suspend fun setupChartData(
            context: Context,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            widgetDataItem: WidgetDataItem
        ) {
            // chartSize is a pair of dimension resource ids (portrait, landscape). A type without
            // one returns here, so no chart is fetched or drawn and the chart view is left as it
            // was.
            val (portraitSize, landscapeSize) = widgetItem.widgetType.chartSize
                ?: return
            // The rule differs from the percent text: here every status except UI_CLOSED gets sign
            // colors. Example: a UI_RESTRICTED row at -2% gets a valueNegative chart, while its
            // percent text uses valueClosed.
            val colorRes = if (widgetDataItem.status != WidgetMarketStatus.UI_CLOSED) {
                if (widgetDataItem.percentageChange < 0.0) {
                    coloration.valueNegative
                } else coloration.valuePositive
            } else {
                coloration.valueClosed
            }

            // The chart points are fetched on every call. Both dimension ids are converted to
            // pixels before ChartDrawer builds the bitmap in the chosen color.
            val list = chartUseCase.getMarketChart(widgetDataItem.epic)
            val chart = ChartDrawer.buildChartImage(
                context,
                list,
                context.resources.getDimensionPixelSize(portraitSize),
                context.resources.getDimensionPixelSize(landscapeSize),
                colorRes.getColor(context)
            )
            viewAccessor.setImageBitmap(R.id.widget_list_item_chart, chart)
        }
    }
}
