/*
 * Builds a widget's view from its stored item and returns the accessor's universalView. A
 * ViewAccessor is created on the type's STATUS_DATA layout, and every later step writes into it:
 * coloring, the header texts, the error message and the bottom panel. After that, a per-type
 * switch adapts the header to the current height, sets the balance-panel click intent or draws the
 * chart's instrument. Only data-list types go on to clear the list area and then fill it or mark
 * it empty. The live and preview draw states take separate paths through that last step.
 */
package com.velrilio.widgets.lib.widget.builder

import android.content.Context
import android.content.res.Configuration
import android.view.View

import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetDrawState
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.WidgetLayout
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.fromDp2Px
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.widget.type.WidgetTypeThresholds
import com.velrilio.widgets.lib.widget.views.UniversalView
import com.velrilio.widgets.lib.widget.views.inflateUniversal
import com.velrilio.widgets.lib.widget.views.ViewAccessor

class NormalBuilder {

    companion object {

        /**
         * Has six exits. Types without a data list return after the type switch. In a live draw
         * state, invalid data returns with the list area cleared but left empty; otherwise it
         * returns with either the inflated list or the empty-list setup. In a preview, valid but
         * empty data gets the empty-list setup, and everything else gets the inflated list plus a
         * progress state. When linker is null, every intent handed on here is null.
         */
        suspend fun buildUniversalView(
            context: Context,
            formatter: FormatProvider,
            linker: Linker?,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            updatePeriod: WidgetUpdatePeriod,
            remote: Boolean,
            drawState: WidgetDrawState
        ): UniversalView {

            // The remote flag is passed both here and to each inflateUniversal call, so the
            // accessor and the added list layout are built the same way.
            val viewAccessor = ViewAccessor(
                context,
                remote,
                widgetItem.widgetType.getLayout(WidgetLayout.STATUS_DATA)
            )

            // Fixing the root to left-to-right keeps the same arrangement under right-to-left
            // locales.
            viewAccessor.setLayoutDirection(R.id.widget_root, View.LAYOUT_DIRECTION_LTR)
            coloration.applyToNormalWidget(context, widgetItem, viewAccessor)

            NormalBuilderHelper.setupTextEquity(
                context, formatter, widgetItem, viewAccessor, coloration
            )
            NormalBuilderHelper.setupTextProfitLoss(
                context, formatter, widgetItem, viewAccessor, coloration
            )
            NormalBuilderHelper.setupTextMargin(
                context, formatter, widgetItem, viewAccessor, coloration
            )
            NormalBuilderHelper.setupTextName(context, widgetItem, viewAccessor, coloration)
            NormalBuilderHelper.setupMindErrorMessage(
                context, viewAccessor, widgetItem, updatePeriod
            )
            buildBottomPanel(context, linker, widgetItem, drawState, formatter, viewAccessor)

            // W1 and W2 attach the balance intent to the header panel, while W3 and W4 attach it
            // to the balance panel. CHART and the types in the empty else branch get no balance
            // intent here.
            when (widgetItem.widgetType) {
                WidgetType.W1, WidgetType.W2 -> {
                    adaptW1W2ToHeight(context, viewAccessor, widgetItem)
                    viewAccessor.setIntent(
                        linker?.getBalancePanelIntent(widgetItem), R.id.widget_header_panel
                    )
                }
                WidgetType.W3 -> {
                    adaptW3ToHeight(viewAccessor, widgetItem)
                    viewAccessor.setIntent(
                        linker?.getBalancePanelIntent(widgetItem), R.id.widget_balance_panel
                    )
                }
                WidgetType.W4 -> {
                    adaptW4ToHeight(context, viewAccessor, widgetItem)
                    viewAccessor.setIntent(
                        linker?.getBalancePanelIntent(widgetItem), R.id.widget_balance_panel
                    )
                }
                // The chart widget draws its one instrument as a list row is drawn: name, price,
                // change and the chart from the cache.
                WidgetType.CHART -> {
                    // With an empty data list, firstOrNull yields null and nothing is drawn for
                    // the instrument.
                    widgetItem.dataList.items.firstOrNull()?.let {
                        PositionsBuilderHelper.setupPosition(
                            context, formatter, viewAccessor.universalView, widgetItem, coloration, it, true
                        )
                    }
                }
                else -> {}
            }

            // If widget type has no data list, we have done
            if (!widgetItem.widgetType.isDataList)
                return viewAccessor.universalView

            // Prepare data list
            viewAccessor.removeAllViews(R.id.widget_data_list_layout)

            /*
             *
             * NOW DATA LIST IF VALID
             *
             */

            if (drawState !is WidgetDrawStatePreview) {
                // Launching state
                if (!widgetItem.dataList.validData) {
                    // The earlier removeAllViews has already cleared the list area, so invalid
                    // data in a live state leaves it blank.
                    return viewAccessor.universalView
                }

                // Empty or with elements
                if (!widgetItem.dataList.items.isEmpty()) {
                    // The type's own dataListLayout is added first; its positions list is then
                    // made visible and filled by PositionsBuilder.
                    viewAccessor.addView(
                        R.id.widget_data_list_layout,
                        widgetItem.widgetType.dataListLayout.inflateUniversal(context, remote)
                    )
                    viewAccessor.setViewVisibility(R.id.widget_positions_list, View.VISIBLE)
                    PositionsBuilder.buildPositionList(
                        context, linker, formatter, widgetItem, viewAccessor.universalView, coloration, remote
                    )
                } else {
                    // A live empty list receives the linker's empty-list intent together with the
                    // current drawState.
                    NormalBuilderHelper.setupEmptyList(
                        context, widgetItem, viewAccessor, coloration,
                        linker?.getEmptyListIntent(widgetItem), remote, drawState
                    )
                }

                return viewAccessor.universalView
            } else {
                // Preview case
                // Empty case
                if (widgetItem.dataList.validData && widgetItem.dataList.items.isEmpty()) {
                    // The preview passes no intent for the empty list, unlike the live branch.
                    NormalBuilderHelper.setupEmptyList(
                        context, widgetItem, viewAccessor, coloration, null, remote, drawState
                    )
                    return viewAccessor.universalView
                }

                // Filled case
                viewAccessor.addView(
                    R.id.widget_data_list_layout,
                    widgetItem.widgetType.dataListLayout.inflateUniversal(context, remote)
                )
                // This path is also reached when validData is false, so a preview draws the list
                // whether or not the data is valid.
                viewAccessor.setViewVisibility(R.id.widget_positions_list, View.VISIBLE)
                PositionsBuilder.buildPositionList(
                    context, linker, formatter, widgetItem, viewAccessor.universalView, coloration, remote
                )

                // The progress view is only set on the preview path; the live paths never touch
                // widget_positions_progress.
                if (drawState.refreshing) {
                    viewAccessor.setViewVisibility(R.id.widget_positions_progress, View.VISIBLE)
                } else {
                    viewAccessor.setViewVisibility(R.id.widget_positions_progress, View.GONE)
                }

                return viewAccessor.universalView
            }
        }

        /**
         * Adapt W1/W2 widget to currentHeight
         */
        private fun adaptW1W2ToHeight(
            context: Context,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem
        ) {
            // Both bottom paddings are written on either path: dimension values above the
            // threshold, 0 below it.
            if (widgetItem.widgetType.isThresholdActivated(
                    WidgetTypeThresholds.W12_TITLE_PANEL_EXTRA_PADDINGS,
                    widgetItem.currentHeight
                )
            ) {
                val extraPaddingSize =
                    context.resources.getDimensionPixelSize(R.dimen.widget_header_panel_top_large_bottom_padding)
                viewAccessor.setBottomPaddings(R.id.widget_header_panel_top, extraPaddingSize)

                val outerPaddingSize =
                    context.resources.getDimensionPixelSize(R.dimen.widget_header_elements_group_bottom_padding)
                viewAccessor.setBottomPaddings(R.id.widget_elements_group, outerPaddingSize)
                return
            }

            viewAccessor.setBottomPaddings(R.id.widget_header_panel_top, 0)
            viewAccessor.setBottomPaddings(R.id.widget_elements_group, 0)
        }

        /**
         * The two threshold checks are independent. For example, a height that passes
         * W3_DRAW_THREE_CELLS but not W3_USE_LARGE_ICONS gives three cells with the small w123
         * icons.
         */
        private fun adaptW3ToHeight(viewAccessor: ViewAccessor, widgetItem: WidgetItem) {
            // If more than threshold sized activate and show hidden group
            if (widgetItem.widgetType.isThresholdActivated(
                    WidgetTypeThresholds.W3_DRAW_THREE_CELLS,
                    widgetItem.currentHeight
                )
            ) {
                viewAccessor.setViewVisibility(R.id.widget_low_space_group_hide, View.VISIBLE)
                viewAccessor.setViewVisibility(R.id.widget_low_space_separator_hide, View.VISIBLE)
                // A weight of 3 goes with the extra group and separator being visible; 2 goes with
                // them being gone.
                viewAccessor.setLayoutWeight(R.id.widget_elements_group, 3f)
            } else {
                viewAccessor.setViewVisibility(R.id.widget_low_space_group_hide, View.GONE)
                viewAccessor.setViewVisibility(R.id.widget_low_space_separator_hide, View.GONE)
                viewAccessor.setLayoutWeight(R.id.widget_elements_group, 2f)
            }

            // If larger than threshold use large icons
            if (widgetItem.widgetType.isThresholdActivated(
                    WidgetTypeThresholds.W3_USE_LARGE_ICONS,
                    widgetItem.currentHeight
                )
            ) {
                viewAccessor.setImage(R.id.widget_image_wallet, R.drawable.ic_header_w3_large_wallet)
                viewAccessor.setImage(R.id.widget_image_p_and_l, R.drawable.ic_header_w3_large_p_and_l)
                viewAccessor.setImage(R.id.widget_image_margin, R.drawable.ic_header_w3_large_margin)
                // Returns early so the small-icon defaults below do not overwrite the large icons.
                return
            }

            viewAccessor.setImage(R.id.widget_image_wallet, R.drawable.ic_header_w123_small_wallet)
            viewAccessor.setImage(R.id.widget_image_p_and_l, R.drawable.ic_header_w123_small_p_and_l)
            viewAccessor.setImage(R.id.widget_image_margin, R.drawable.ic_header_w123_small_margin)
        }

        private fun adaptW4ToHeight(
            context: Context,
            viewAccessor: ViewAccessor,
            widgetItem: WidgetItem
        ) {
            // Extra padding applies only in portrait orientation. A null threshold, landscape
            // orientation or a height at or below the threshold all fall through to zero padding.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val threshold = widgetItem.widgetType.getThresholdValue(WidgetTypeThresholds.W4_EXTRA_PADDINGS)
                if (threshold != null) {
                    val diff = widgetItem.currentHeight - threshold
                    if (diff > 0) {
                        // The excess height is split evenly between top and bottom. For example, a
                        // currentHeight of 200 with a threshold of 160 gives a diff of 40;
                        // fromDp2Px(40) is then halved, and that half is used for each side, so
                        // the content stays vertically centered.
                        val paddingValue = diff.fromDp2Px(context) / 2
                        viewAccessor.setPadding(R.id.widget_root, 0, paddingValue, 0, paddingValue)
                        return
                    }
                }
            }

            // Default
            viewAccessor.setPadding(R.id.widget_root, 0, 0, 0, 0)
        }
    }
}
