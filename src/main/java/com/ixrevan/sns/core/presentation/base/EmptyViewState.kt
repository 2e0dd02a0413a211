package com.ixrevan.sns.core.presentation.base

/** The state of a screen with nothing to show yet. */
object EmptyViewState : BaseViewState()
