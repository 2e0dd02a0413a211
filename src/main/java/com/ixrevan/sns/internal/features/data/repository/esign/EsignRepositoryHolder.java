/*
 * Holds a single ApplicantFlowApi, set once in the constructor and exposed through the public
 * final applicantRepository field.
 */
package com.ixrevan.sns.internal.features.data.repository.esign;

import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi;

public final class EsignRepositoryHolder {
    public final ApplicantFlowApi applicantRepository;

    public EsignRepositoryHolder(ApplicantFlowApi applicantFlowApi) {
        this.applicantRepository = applicantFlowApi;
    }
}
