package com.ixrevan.sns.internal.features.presentation.restrictions

/** The restriction is checked again. */
internal object RetryAction : RestrictionsBase()

/** The applicant closes the flow. */
internal object CloseAction : RestrictionsBase()

/** Load result when the server no longer returns a restriction. */
internal object NoRestriction : RestrictionsMarker
