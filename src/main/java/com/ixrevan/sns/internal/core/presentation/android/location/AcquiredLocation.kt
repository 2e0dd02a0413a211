/*
 * Location message that carries an acquired location fix, shown as "Acquired" in its string form.
 */
package com.ixrevan.sns.internal.core.presentation.android.location

import com.ixrevan.sns.internal.features.data.model.geo.LocationFix

data class AcquiredLocation(
    val location: LocationFix,
) : LocationMessage {

    override fun toString(): String = "Acquired(location=$location)"
}
