/*
 * Exposes FeatureFlagResponseSerializer as the serializer for FeatureFlagResponse.
 */
package com.ixrevan.sns.internal.ff.model;

import kotlinx.serialization.KSerializer;

public final class FeatureFlagResponseCompanion {
    public final KSerializer serializer() {
        return FeatureFlagResponseSerializer.INSTANCE;
    }
}
