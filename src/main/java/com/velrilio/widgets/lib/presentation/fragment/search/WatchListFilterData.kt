/*
 * Pairs a bundle with a mutable flag set during search filtering.
 */
package com.velrilio.widgets.lib.presentation.fragment.search

internal data class WatchListFilterData(
    val watchList: WatchListSelectBundle,
    var filtered: Boolean = false
)
