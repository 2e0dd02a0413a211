package com.ixrevan.sns.internal.features.presentation.geo

/** Go on: share the location on the first page, send the address on the form. */
internal object GeoContinueIntent : GeoActionBase()

/** Take the location again after a failure. */
internal object GeoRetryIntent : GeoActionBase()
