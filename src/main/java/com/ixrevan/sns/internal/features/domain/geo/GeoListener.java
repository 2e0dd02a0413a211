/*
 * Declares an empty interface with no methods in this package.
 */
package com.ixrevan.sns.internal.features.domain.geo;

public interface GeoListener {
}
