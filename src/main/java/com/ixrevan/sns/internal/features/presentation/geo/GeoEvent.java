/*
 * Declares no members. Implementing it only marks a type as a GeoEvent.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

public interface GeoEvent {
}
