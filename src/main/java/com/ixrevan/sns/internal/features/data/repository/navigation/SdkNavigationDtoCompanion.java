/*
 * Returns the shared ServerNavigationSerializer singleton as the KSerializer for SdkNavigationDto.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import kotlinx.serialization.KSerializer;

public final class SdkNavigationDtoCompanion {
    public final KSerializer serializer() {
        return ServerNavigationSerializer.INSTANCE;
    }
}
