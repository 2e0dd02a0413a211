package com.ixrevan.sns.internal.features.domain.fisherman;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.json.Json;

/**
 * Holds the Json instance under the name request.
 */
public final class FishermanRequestHolder {

    @NotNull
    public final Json request;

    public FishermanRequestHolder(@NotNull Json jsonFormat) {
        this.request = jsonFormat;
    }
}
