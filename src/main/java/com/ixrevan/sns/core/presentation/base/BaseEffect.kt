package com.ixrevan.sns.core.presentation.base

/** A state a result screen renders. */
interface BaseEffect
