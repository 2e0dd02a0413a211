package com.ixrevan.sns.core.presentation.base

/** What a screen shows: each screen's state extends this. */
abstract class BaseViewState
