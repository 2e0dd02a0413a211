/*
 * Geo feature stub that carries a newly acquired location fix.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.features.data.model.geo.LocationFix

internal data class Acquired(val location: LocationFix) : GeoFeatureStub
