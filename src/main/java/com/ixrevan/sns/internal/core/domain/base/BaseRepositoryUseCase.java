/*
 * Base for use cases sharing a CommonRepository, set once in the constructor and kept in a final
 * public field.
 */
package com.ixrevan.sns.internal.core.domain.base;

import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;

public abstract class BaseRepositoryUseCase {

    public final CommonRepository repository;

    public BaseRepositoryUseCase(CommonRepository commonRepository) {
        this.repository = commonRepository;
    }
}
