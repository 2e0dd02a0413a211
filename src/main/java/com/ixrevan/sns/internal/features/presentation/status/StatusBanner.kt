package com.ixrevan.sns.internal.features.presentation.status

/** A banner of the applicant status screen. */
internal sealed interface StatusBanner
