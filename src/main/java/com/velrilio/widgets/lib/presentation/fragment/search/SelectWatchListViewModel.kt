/*
 * Filters a tree-ordered list of watch-list bundles by a search query, keeping each match plus its
 * ancestors. Queries enter through search into a replaying shared flow, are debounced by 250 ms,
 * then filtered on the Default dispatcher, and the result replaces the state flow's value. The
 * list is read as depth-first order, where each entry's parent is the nearest earlier entry one
 * level lower.
 */
package com.velrilio.widgets.lib.presentation.fragment.search

import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.presentation.fragment.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

internal class SelectWatchListViewModel(
    private val initial: List<WatchListSelectBundle>
) : BaseViewModel() {

    private val _flowWatchList = MutableStateFlow(initial)
    val flowWatchLists: SharedFlow<List<WatchListSelectBundle>> = _flowWatchList.asSharedFlow()

    /**
     * tryEmit never suspends here; when the buffer is full, the newest query is dropped rather
     * than replacing the pending one.
     */
    private val searchFlow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)

    init {
        startObserveSearchFlow()
    }

    private fun startObserveSearchFlow() {
        searchFlow.debounce(250)
            .map { query ->
                val watchListFilterData = initial.map {
                    WatchListFilterData(watchList = it)
                }

                watchListFilterData.forEachIndexed { index, data ->
                    if (data.watchList.watchList.name.contains(query, true) ||
                        data.watchList.watchList.id.contains(query, true)
                    ) {
                        data.filtered = true

                        markPrevious(watchListFilterData, index)
                    }
                }
                // Filtering keeps the original order, so ancestors still precede their children.
                _flowWatchList.emit(watchListFilterData.filter { it.filtered }.map {
                    it.watchList
                })
            }.flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    // Marks the nearest preceding entry one level up as filtered, walking up to the root.
    private fun markPrevious(watchListFilterData: List<WatchListFilterData>, indexStart: Int) {
        val level = watchListFilterData[indexStart].watchList.level
        if (level == 0) {
            return
        }
        val before = level - 1
        // Example: levels [0,1,2,1,2] with a match at index 4 marks index 3 (level 1), then index
        // 0 (level 0); indexes 1 and 2 stay unmarked.
        for (index in (indexStart - 1) downTo 0) {
            val data = watchListFilterData[index]
            if (data.watchList.level == before) {
                data.filtered = true

                if (before > 0) {
                    markPrevious(watchListFilterData, index)
                }
                break
            }
        }
    }

    fun search(query: String) {
        // Returns false and loses the query if the buffer rejects it.
        searchFlow.tryEmit(query)
    }
}
