package com.ixrevan.sns.internal.features.domain.navigation.model;

// Marker interface for navigation targets.
public interface NavigationMarker {
}
