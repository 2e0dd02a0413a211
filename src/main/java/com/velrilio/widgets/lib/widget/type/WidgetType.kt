/*
 * Maps each widget kind to a detector that picks a sub-type from the widget's current width and
 * height in dp. A sub-type bundles a layout, an optional empty-state item, the data sources to
 * load from, a row count, whether positions are listed, and a settings list. The detectors are
 * private companion functions reached through each entry's subTypeDetector lambda. Each detector
 * tests its when branches top to bottom, so the first match wins and the final else takes every
 * remaining size. showBalance is set for the portfolio and P&L kinds only.
 */
package com.velrilio.widgets.lib.widget.type

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.velrilio.trading.R
import com.velrilio.widgets.lib.domain.model.StableSerializedModel
import kotlin.math.ceil
import unnamed.ChartData
import unnamed.DataSource
import unnamed.DataSourcePair
import unnamed.EmptyStateItem
import unnamed.EmptyStateText
import unnamed.PNL_SMALL_SIZE
import unnamed.PORTFOLIO_SMALL_SIZE
import unnamed.PnlData
import unnamed.PortfolioData
import unnamed.WatchlistData
import unnamed.WidgetSettingsLists
import unnamed.WidgetSubType
import unnamed.dpThreshold
import unnamed.isSameSize
import unnamed.specialLayoutFor

/**
 * Callers pass the size in dp and get back a freshly built sub-type; showBalance is false unless
 * an entry sets it.
 */
internal enum class WidgetType(
    val subTypeDetector: (widthDp: Int, heightDp: Int) -> WidgetSubType,
    val showBalance: Boolean = false,
) : StableSerializedModel {
    /**
     * The only kind whose detector checks for one exact small size before splitting by width.
     */
    PORTFOLIO(
        subTypeDetector = { widthDp, heightDp -> detectPortfolioSubType(widthDp, heightDp) },
        showBalance = true,
    ),
    /**
     * Splits by width first, then by height; all three sub-types share the same empty-state text
     * rules.
     */
    WATCHLIST(
        subTypeDetector = { widthDp, heightDp -> detectWatchlistSubType(widthDp, heightDp) },
        showBalance = false,
    ),
    /**
     * Has no empty-state item, row count or positions flag; only the layout and the time range of
     * its data sources change with size.
     */
    CHART(
        subTypeDetector = { widthDp, heightDp -> detectChartSubType(widthDp, heightDp) },
        showBalance = false,
    ),
    /**
     * Like PORTFOLIO, it starts with an exact-size check, but it also splits wide widgets by
     * height.
     */
    INSTRUMENT_PNL(
        subTypeDetector = { widthDp, heightDp -> detectPnlSubType(widthDp, heightDp) },
        showBalance = true,
    ),
    /**
     * Ends the entry list so the companion object can follow.
     */
    ;

    companion object {
        private fun detectPortfolioSubType(widthDp: Int, heightDp: Int): WidgetSubType {
            return when {
                // Matches only the exact PORTFOLIO_SMALL_SIZE. That sub-type hides positions, uses
                // a stub item for the empty state and sets no row count.
                isSameSize(DpSize(widthDp.dp, heightDp.dp), PORTFOLIO_SMALL_SIZE) -> {
                    WidgetSubType(
                        name = "PORTFOLIO_SMALL",
                        widgetLayout = R.layout.widget_portfolio_data_2x2,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = PortfolioData(
                            emptyItem = EmptyStateItem(
                                EmptyStateText(
                                    titleRes = R.string.com_title_empty_portfolio,
                                    subtitleRes = R.string.com_title_explore_our_markets_for_trading_ideas,
                                    titleDp = 14,
                                    subtitleDp = 12,
                                ),
                                itemLayoutId = R.layout.stub_widget_list_item,
                            ),
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::portfolioPositions,
                                cashAccountsDataSource = DataSource::portfolioCashAccounts,
                            ),
                        ),
                        showPositions = false,
                        settings = WidgetSettingsLists.portfolio,
                    )
                }

                // Narrower than the 3.5 threshold means a list below the header. The header takes
                // 148 dp and each row 42 dp, rounded up. For example, a height of 400 gives
                // ceil(252 / 42.0) = 6 rows, and 190 gives ceil(42 / 42.0) = 1.
                widthDp < dpThreshold(dpThresholdConstant = 3.5) -> {
                    WidgetSubType(
                        name = "PORTFOLIO_LIST_BOTTOM",
                        widgetLayout = R.layout.widget_portfolio_data_2x4,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = PortfolioData(
                            emptyItem = EmptyStateItem(
                                EmptyStateText(
                                    titleRes = R.string.com_title_empty_portfolio,
                                    subtitleRes = R.string.com_title_explore_our_markets_for_trading_ideas,
                                    titleDp = 14,
                                    subtitleDp = 12,
                                ),
                                itemLayoutId = R.layout.widget_portfolio_cell,
                            ),
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::portfolioPositions,
                                cashAccountsDataSource = DataSource::portfolioCashAccounts,
                            ),
                        ),
                        rowCount = ceil(
                            (heightDp - 148)
                            / 42.0
                        ).toInt(),
                        showPositions = true,
                        settings = WidgetSettingsLists.portfolio,
                    )
                }

                else -> {
                    // Reached only at or above the width threshold: a list beside the summary,
                    // using the full height. For example, 180 dp gives ceil(4.29) = 5 rows. Unlike
                    // the two sub-types above, it reads the EverySecond data sources.
                    WidgetSubType(
                        name = "PORTFOLIO_LIST_RIGHT",
                        widgetLayout = R.layout.widget_portfolio_data_4x2,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = PortfolioData(
                            emptyItem = EmptyStateItem(
                                EmptyStateText(
                                    titleRes = R.string.com_title_empty_portfolio,
                                    subtitleRes = R.string.com_title_explore_our_markets_for_trading_ideas,
                                    titleDp = 14,
                                    subtitleDp = 12,
                                ),
                                itemLayoutId = R.layout.widget_portfolio_cell,
                            ),
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::portfolioPositionsEverySecond,
                                cashAccountsDataSource = DataSource::portfolioCashAccountsEverySecond,
                            ),
                        ),
                        rowCount = ceil(heightDp / 42.0).toInt(),
                        showPositions = true,
                        settings = WidgetSettingsLists.portfolio,
                    )
                }
            }
        }

        /**
         * Title text is dropped below 240 dp width in every branch. All three branches count rows
         * as ceil((heightDp - 48) / 42.0); for example, a height of 200 gives ceil(3.62) = 4.
         */
        private fun detectWatchlistSubType(widthDp: Int, heightDp: Int): WidgetSubType {
            return when {
                // Narrow widgets use cells without charts and set dataSourcePair to null, unlike
                // the two wider sub-types.
                widthDp < dpThreshold(dpThresholdConstant = 3.5) -> {
                    // with makes the text the receiver so it can be passed on as
                    // this@emptyStateText; the inner with just returns the item it wraps.
                    with(
                        EmptyStateText(
                            // Narrow widgets show no title (-1).
                            titleRes = if (widthDp < 240) {
                                -1
                            } else {
                                R.string.com_watchlists_title_empty
                            },
                            subtitleRes = R.string.com_watchlists_title_add_markets,
                            titleDp = 20,
                            subtitleDp = 14,
                        )
                    ) emptyStateText@ {
                        WidgetSubType(
                            name = "WATCHLIST_SMALL",
                            widgetLayout = R.layout.widget_watchlist_data_2x2,
                            specialLayoutType = specialLayoutFor(widthDp, heightDp),
                            dataBundle = WatchlistData(
                                emptyItem = with(
                                    EmptyStateItem(
                                        stateText = this@emptyStateText,
                                        itemLayoutId = R.layout.widget_watchlist_cell_no_chart,
                                    )
                                ) emptyItem@ { this@emptyItem },
                                dataSourcePair = null,
                            ),
                            rowCount = ceil(
                                (heightDp - 48)
                                / 42.0
                            ).toInt(),
                            showPositions = true,
                            settings = WidgetSettingsLists.watchlist,
                        )
                    }
                }

                // Reached only at or above the width threshold, so this is a wide but short
                // widget.
                heightDp < dpThreshold(dpThresholdConstant = 3.5) -> {
                    with(
                        EmptyStateText(
                            titleRes = if (widthDp < 240) {
                                -1
                            } else {
                                R.string.com_watchlists_title_empty
                            },
                            subtitleRes = R.string.com_watchlists_title_add_markets,
                            titleDp = 20,
                            subtitleDp = 14,
                        )
                    ) emptyStateText@ {
                        // Differs from WATCHLIST_LARGE only in its name; the layout, cell and data
                        // sources are the same.
                        WidgetSubType(
                            name = "WATCHLIST_MEDIUM",
                            widgetLayout = R.layout.widget_watchlist_data_4x2,
                            specialLayoutType = specialLayoutFor(widthDp, heightDp),
                            dataBundle = WatchlistData(
                                emptyItem = with(
                                    EmptyStateItem(
                                        stateText = this@emptyStateText,
                                        itemLayoutId = R.layout.widget_watchlist_cell_with_chart,
                                    )
                                ) emptyItem@ { this@emptyItem },
                                dataSourcePair = DataSourcePair(
                                    positionsDataSource = DataSource::watchlistPositionsEverySecond,
                                    cashAccountsDataSource = DataSource::watchlistChartUpdated,
                                ),
                            ),
                            rowCount = ceil(
                                (heightDp - 48)
                                / 42.0
                            ).toInt(),
                            showPositions = true,
                            settings = WidgetSettingsLists.watchlist,
                        )
                    }
                }

                else -> {
                    // Wide and at least as tall as the threshold.
                    with(
                        EmptyStateText(
                            titleRes = if (widthDp < 240) {
                                -1
                            } else {
                                R.string.com_watchlists_title_empty
                            },
                            subtitleRes = R.string.com_watchlists_title_add_markets,
                            titleDp = 20,
                            subtitleDp = 14,
                        )
                    ) emptyStateText@ {
                        WidgetSubType(
                            name = "WATCHLIST_LARGE",
                            widgetLayout = R.layout.widget_watchlist_data_4x2,
                            specialLayoutType = specialLayoutFor(widthDp, heightDp),
                            dataBundle = WatchlistData(
                                emptyItem = with(
                                    EmptyStateItem(
                                        stateText = this@emptyStateText,
                                        itemLayoutId = R.layout.widget_watchlist_cell_with_chart,
                                    )
                                ) emptyItem@ { this@emptyItem },
                                dataSourcePair = DataSourcePair(
                                    positionsDataSource = DataSource::watchlistPositionsEverySecond,
                                    cashAccountsDataSource = DataSource::watchlistChartUpdated,
                                ),
                            ),
                            rowCount = ceil(
                                (heightDp - 48)
                                / 42.0
                            ).toInt(),
                            showPositions = true,
                            settings = WidgetSettingsLists.watchlist,
                        )
                    }
                }
            }
        }

        /**
         * Daily sources serve the small and large charts, and hourly ones only the wide short
         * chart.
         */
        private fun detectChartSubType(widthDp: Int, heightDp: Int): WidgetSubType {
            return when {
                // Narrower than the 2.5 threshold takes the small chart at any height.
                widthDp < dpThreshold(dpThresholdConstant = 2.5) -> {
                    WidgetSubType(
                        name = "CHART_SMALL",
                        widgetLayout = R.layout.widget_chart_data_x2,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = ChartData(
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::chartTime1dUpdated,
                                cashAccountsDataSource = DataSource::chartNoSerpentineTime1dUpdated,
                            ),
                        ),
                        settings = WidgetSettingsLists.chart,
                    )
                }

                // Needs a width strictly above the 3.5 threshold and a height under 239 dp. A
                // width exactly at the threshold, or a height of 239 or more, falls through to
                // CHART_LARGE.
                widthDp > dpThreshold(dpThresholdConstant = 3.5) && heightDp < 239 -> {
                    WidgetSubType(
                        name = "CHART_MEDIUM",
                        widgetLayout = R.layout.widget_chart_data_x4,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = ChartData(
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::chartTime1hUpdated,
                                cashAccountsDataSource = DataSource::chartNoSerpentineTime1hUpdated,
                            ),
                        ),
                        settings = WidgetSettingsLists.chart,
                    )
                }

                else -> {
                    // Also catches widths between the 2.5 and 3.5 thresholds at any height.
                    WidgetSubType(
                        name = "CHART_LARGE",
                        widgetLayout = R.layout.widget_chart_data_x3,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = ChartData(
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::chartTime1dUpdated,
                                cashAccountsDataSource = DataSource::chartNoSerpentineTime1dUpdated,
                            ),
                        ),
                        settings = WidgetSettingsLists.chart,
                    )
                }
            }
        }

        private fun detectPnlSubType(widthDp: Int, heightDp: Int): WidgetSubType {
            return when {
                // Matches only the exact PNL_SMALL_SIZE. It uses a stub empty item and leaves
                // showPositions at its default.
                isSameSize(DpSize(widthDp.dp, heightDp.dp), PNL_SMALL_SIZE) -> {
                    WidgetSubType(
                        name = "PNL_SMALL",
                        widgetLayout = R.layout.widget_pnl_data_2x2,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = PnlData(
                            emptyItem = EmptyStateItem(
                                EmptyStateText(
                                    titleRes = R.string.com_title_empty_pnl,
                                    subtitleRes = R.string.com_title_explore_our_markets_for_trading_ideas,
                                    titleDp = 14,
                                    subtitleDp = 12,
                                ),
                                itemLayoutId = R.layout.stub_widget_list_item,
                            ),
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::pnlPositions,
                                cashAccountsDataSource = DataSource::pnlCashAccounts,
                            ),
                        ),
                        settings = WidgetSettingsLists.pnl,
                    )
                }

                // A width at or above the threshold with a height of 240 dp or less gives a side
                // list fed every second. The checks here are inclusive, unlike the chart's strict
                // ones.
                widthDp >= dpThreshold(dpThresholdConstant = 3.5) && heightDp <= 240 -> {
                    WidgetSubType(
                        name = "PNL_LIST_RIGHT",
                        widgetLayout = R.layout.widget_pnl_data_4x2,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = PnlData(
                            emptyItem = EmptyStateItem(
                                EmptyStateText(
                                    titleRes = R.string.com_title_empty_pnl,
                                    subtitleRes = R.string.com_title_explore_our_markets_for_trading_ideas,
                                    titleDp = 14,
                                    subtitleDp = 12,
                                ),
                                itemLayoutId = R.layout.widget_pnl_cell,
                            ),
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::pnlPositionsEverySecond,
                                cashAccountsDataSource = DataSource::pnlCashAccountsEverySecond,
                            ),
                        ),
                        showPositions = true,
                        settings = WidgetSettingsLists.pnl,
                    )
                }

                // Any narrower width ends here whatever the height, because the wide-and-short
                // case was taken above.
                widthDp < dpThreshold(dpThresholdConstant = 3.5) -> {
                    WidgetSubType(
                        name = "PNL_LIST_BOTTOM_SPACE",
                        widgetLayout = R.layout.widget_pnl_data_2x4,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = PnlData(
                            emptyItem = EmptyStateItem(
                                EmptyStateText(
                                    titleRes = R.string.com_title_empty_pnl,
                                    subtitleRes = R.string.com_title_explore_our_markets_for_trading_ideas,
                                    titleDp = 14,
                                    subtitleDp = 12,
                                ),
                                itemLayoutId = R.layout.widget_pnl_cell,
                            ),
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::pnlPositions,
                                cashAccountsDataSource = DataSource::pnlCashAccounts,
                            ),
                        ),
                        showPositions = true,
                        settings = WidgetSettingsLists.pnl,
                    )
                }

                else -> {
                    // Left only for wide widgets taller than 240 dp, which read the Large data
                    // sources.
                    WidgetSubType(
                        name = "PNL_LIST_BOTTOM_NO_SPACE",
                        widgetLayout = R.layout.widget_pnl_data_4x4,
                        specialLayoutType = specialLayoutFor(widthDp, heightDp),
                        dataBundle = PnlData(
                            emptyItem = EmptyStateItem(
                                EmptyStateText(
                                    titleRes = R.string.com_title_empty_pnl,
                                    subtitleRes = R.string.com_title_explore_our_markets_for_trading_ideas,
                                    titleDp = 14,
                                    subtitleDp = 12,
                                ),
                                itemLayoutId = R.layout.widget_pnl_cell,
                            ),
                            dataSourcePair = DataSourcePair(
                                positionsDataSource = DataSource::pnlPositionsLarge,
                                cashAccountsDataSource = DataSource::pnlCashAccountsLarge,
                            ),
                        ),
                        showPositions = true,
                        settings = WidgetSettingsLists.pnl,
                    )
                }
            }
        }
    }
}
