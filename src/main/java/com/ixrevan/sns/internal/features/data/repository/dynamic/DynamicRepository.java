package com.ixrevan.sns.internal.features.data.repository.dynamic;

/**
 * Marker interface for the dynamic data repository.
 */
public interface DynamicRepository {
}
