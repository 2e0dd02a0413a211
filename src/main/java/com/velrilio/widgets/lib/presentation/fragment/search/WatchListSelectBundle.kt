/*
 * Parcelable pairing of a watch list with an Int level and a selectable flag. It hand-writes value
 * equality, hashing and toString over those three fields, so equal bundles compare and hash alike.
 */
package com.velrilio.widgets.lib.presentation.fragment.search

import android.os.Parcelable
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList
import kotlinx.parcelize.Parcelize

@Parcelize
class WatchListSelectBundle(
    val watchList: CapitalWatchList,
    val level: Int,
    val selectable: Boolean
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchListSelectBundle) return false

        if (watchList != other.watchList) return false
        if (level != other.level) return false
        if (selectable != other.selectable) return false

        return true
    }

    /**
     * Standard 31-multiplier combination: with watchList hash h, level 2 and selectable true
     * (Boolean hash 1231), the result is 31*(31*h+2)+1231.
     */
    override fun hashCode(): Int {
        var result = watchList.hashCode()
        result = 31 * result + level
        result = 31 * result + selectable.hashCode()
        return result
    }

    override fun toString(): String =
        "WatchListSelectBundle(watchList=$watchList, level=$level, selectable=$selectable)"
}
