package com.ixrevan.sns.internal.core.presentation.screen.base

/** Told how the error screen closed. */
interface ErrorClosureListener
