/*
 * Wraps the DocumentStep that a successful step classification navigates to.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.presentation.main.DocumentStep

internal data class Ok(val event: DocumentStep) : Navigable
