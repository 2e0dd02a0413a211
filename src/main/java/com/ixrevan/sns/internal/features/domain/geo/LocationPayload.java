/*
 * Holds the latitude, longitude and accuracy that EncodeLocationUseCase encrypts. It has a plain
 * constructor for encoding and a mask-checked constructor for decoding.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class LocationPayload {

    public static final LocationPayloadCompanion Companion = new LocationPayloadCompanion();
    public final float accuracy;
    public final double lat;
    public final double lon;

    // Used by the generated serializer; all three fields are required.
    public LocationPayload(int seenMask, double lat, double lon, float accuracy) {
        // Bits 1, 2 and 4 record lat, lon and accuracy as read. A mask of 5, for example, means
        // lon was absent and the call throws.
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, LocationPayloadSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
    }

    public LocationPayload(double lat, double lon, float accuracy) {
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
    }
}
