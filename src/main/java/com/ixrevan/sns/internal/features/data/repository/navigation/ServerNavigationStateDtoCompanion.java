/*
 * Returns ServerNavigationStateDtoSerializer.INSTANCE, the only serializer this companion exposes,
 * typed as a plain KSerializer.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import kotlinx.serialization.KSerializer;

public final class ServerNavigationStateDtoCompanion {
    public final KSerializer serializer() {
        return ServerNavigationStateDtoSerializer.INSTANCE;
    }
}
