/*
 * Marker interface with no members.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

public interface RestrictionsMarker {

}
