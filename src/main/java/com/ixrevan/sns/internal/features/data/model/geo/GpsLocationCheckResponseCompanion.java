/*
 * Gives callers the one shared serializer instance for the GPS location check response.
 */
package com.ixrevan.sns.internal.features.data.model.geo;

import kotlinx.serialization.KSerializer;

public final class GpsLocationCheckResponseCompanion {

    public final KSerializer serializer() {
        return GpsLocationCheckResponseSerializer.INSTANCE;
    }

}
