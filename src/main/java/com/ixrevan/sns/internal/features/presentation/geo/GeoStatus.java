/*
 * Declares no members. Implementing it, as AcceptedStatus does, only marks a type as a GeoStatus.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

public interface GeoStatus {
}
