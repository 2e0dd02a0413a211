/*
 * Declares no members; ApplicantRepositoryDefaults accepts it and casts it to
 * ApplicantRepositoryImpl.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

public interface ApplicantRepositoryContract {
}
