package com.ixrevan.sns.internal.core.presentation.screen.base

/** Nothing to show first: the host goes on to its own start screen. */
internal object IdleResult : NavigationResult
