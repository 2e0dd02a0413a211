package com.ixrevan.sns.internal.core.domain.base

/** The base of the domain's use cases (interactors); it holds nothing of its own. */
abstract class BaseInteractor
