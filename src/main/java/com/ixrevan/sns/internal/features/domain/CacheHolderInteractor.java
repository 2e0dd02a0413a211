/*
 * Exposes the cache store taken from the camera use cases as a final public field, read once at
 * construction so every later access sees the same instance.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.domain.base.BaseInteractor;
import com.ixrevan.sns.internal.features.data.repository.cache.CacheStore;

public final class CacheHolderInteractor extends BaseInteractor {

    public final CacheStore cacheStore;

    public CacheHolderInteractor(CameraUseCases cameraUseCases) {
        super();
        this.cacheStore = (CacheStore) cameraUseCases.cacheStore.getValue();
    }
}
