package com.ixrevan.sns.internal.features.domain.geo

import android.location.Location

/** What a platform fix tells besides its place. */
object LocationMetadata {
    /** Whether the fix came from a mock provider. */
    @JvmStatic
    fun of(location: Location): Boolean = location.isMock
}
