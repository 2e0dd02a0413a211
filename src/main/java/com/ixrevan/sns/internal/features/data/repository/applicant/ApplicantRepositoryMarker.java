/*
 * Empty interface that declares no members and serves only as a type.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

public interface ApplicantRepositoryMarker {
}
