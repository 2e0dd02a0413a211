/*
 * Returns the shared NavigationParamsSerializer singleton as the KSerializer for SdkParamsDto.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import kotlinx.serialization.KSerializer;

public final class SdkParamsDtoCompanion {
    public final KSerializer serializer() {
        return NavigationParamsSerializer.INSTANCE;
    }
}
