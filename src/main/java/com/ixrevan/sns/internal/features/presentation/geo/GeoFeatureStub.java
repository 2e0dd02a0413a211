/*
 * Empty interface with no members; it only marks the types that implement it.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

public interface GeoFeatureStub {
}
