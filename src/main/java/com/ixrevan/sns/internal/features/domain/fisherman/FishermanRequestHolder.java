package com.ixrevan.sns.internal.features.domain.fisherman;

import org.jetbrains.annotations.NotNull;

import unnamed.JsonFormat;

/**
 * Holds the JsonFormat instance under the name request.
 */
public final class FishermanRequestHolder {

    @NotNull
    public final JsonFormat request;

    public FishermanRequestHolder(@NotNull JsonFormat jsonFormat) {
        this.request = jsonFormat;
    }
}
