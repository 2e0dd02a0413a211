package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.features.data.model.geo.Location2

/**
 * Status reached once a location has been obtained.
 */
internal data class Acquired(val location: Location2) : GeoFeatureStub
