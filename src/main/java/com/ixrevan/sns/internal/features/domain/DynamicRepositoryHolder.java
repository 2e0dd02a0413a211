/*
 * Holds a single DynamicRepository, set once at construction and never replaced.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

public final class DynamicRepositoryHolder {

    public final DynamicRepository repository;

    public DynamicRepositoryHolder(DynamicRepository repository) {
        this.repository = repository;
    }
}
