/*
 * Parcelable watch-list value that can travel in a Bundle; only validWatchList is required, others
 * default to empty strings and WATCHLIST.
 */
package com.velrilio.widgets.lib.domain.model.capital

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType

@Parcelize
data class CapitalWatchList(
    val validWatchList: Boolean,
    val id: String = "",
    val name: String = "",
    val path: String = "",
    val watchListType: WidgetWatchListType = WidgetWatchListType.WATCHLIST
) : Parcelable
