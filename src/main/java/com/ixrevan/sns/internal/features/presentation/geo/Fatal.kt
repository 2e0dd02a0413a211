/*
 * Geo status that wraps a throwable for whoever handles the status.
 */
package com.ixrevan.sns.internal.features.presentation.geo

internal data class Fatal(val exception: Throwable) : GeoStatus
