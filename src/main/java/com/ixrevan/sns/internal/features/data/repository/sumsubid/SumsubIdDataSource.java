package com.ixrevan.sns.internal.features.data.repository.sumsubid;

/**
 * Marker type with no members.
 */
public interface SumsubIdDataSource {
}
