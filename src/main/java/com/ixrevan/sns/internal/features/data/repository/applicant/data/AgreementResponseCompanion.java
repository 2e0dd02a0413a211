/*
 * Hands out the shared AgreementResponseSerializer instance, so callers can encode and decode
 * AgreementResponse values.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data;

import kotlinx.serialization.KSerializer;

public final class AgreementResponseCompanion {
    public final KSerializer serializer() {
        return AgreementResponseSerializer.INSTANCE;
    }
}
