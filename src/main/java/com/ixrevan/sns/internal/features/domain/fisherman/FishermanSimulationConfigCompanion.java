/*
 * Exposes the shared FishermanSimulationConfigSerializer singleton as the serializer for this
 * configuration DTO.
 */
package com.ixrevan.sns.internal.features.domain.fisherman;

import kotlinx.serialization.KSerializer;

public final class FishermanSimulationConfigCompanion {
    public final KSerializer serializer() {
        return FishermanSimulationConfigSerializer.INSTANCE;
    }
}
