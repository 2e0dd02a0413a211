/*
 * Exposes FeatureFlagListSerializer as the serializer for this model.
 */
package com.ixrevan.sns.internal.ff.model;

import kotlinx.serialization.KSerializer;

public final class FeatureFlagCompanion {
    public final KSerializer serializer() {
        return FeatureFlagListSerializer.INSTANCE;
    }
}
