/*
 * Hands out the shared AgreementRequestSerializer instance, so callers can encode and decode
 * AgreementRequest values.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data;

import kotlinx.serialization.KSerializer;

public final class AgreementRequestCompanion {
    public final KSerializer serializer() {
        return AgreementRequestSerializer.INSTANCE;
    }
}
