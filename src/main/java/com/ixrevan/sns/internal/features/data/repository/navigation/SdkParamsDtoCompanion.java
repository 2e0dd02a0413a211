package com.ixrevan.sns.internal.features.data.repository.navigation;

import unnamed.KSerializer;

public final class SdkParamsDtoCompanion {
    public final KSerializer serializer() {
        return NavigationParamsSerializer.INSTANCE;
    }
}
