package com.ixrevan.sns.internal.ff.model;

import unnamed.KSerializer;

/**
 * Exposes the shared serializer for FeatureFlagResponse.
 */
public final class FeatureFlagResponseCompanion {
    public final KSerializer serializer() {
        return FeatureFlagResponseSerializer.INSTANCE;
    }
}
