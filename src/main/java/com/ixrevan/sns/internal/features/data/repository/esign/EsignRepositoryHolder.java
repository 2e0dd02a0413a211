package com.ixrevan.sns.internal.features.data.repository.esign;

import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi2;

/**
 * Holds one applicant API reference, set once at construction and never reassigned.
 */
public final class EsignRepositoryHolder {
    public final ApplicantApi2 applicantRepository;

    public EsignRepositoryHolder(ApplicantApi2 applicantApi2) {
        this.applicantRepository = applicantApi2;
    }
}
