/*
 * Wraps the mutable list of flag entries; toString labels it FeatureFlags.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import java.util.ArrayList

internal data class FlagEntries(

    val list: ArrayList<FlagEntry>
) {

    override fun toString(): String = "FeatureFlags(list=$list)"
}
