/*
 * Hands out the shared LocationPayloadSerializer instance for LocationPayload.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlinx.serialization.KSerializer;

public final class LocationPayloadCompanion {

    public final KSerializer serializer() {
        return LocationPayloadSerializer.INSTANCE;
    }
}
