/*
 * Geo status that carries the applicant constraint violations that were found.
 */
package com.ixrevan.sns.internal.features.presentation.geo

internal data class ViolationsFound(val violations: ArrayList<ApplicantConstraintViolation>) : GeoStatus
