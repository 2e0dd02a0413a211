package com.ixrevan.sns.core.presentation.base

/** An intent the view sends to its screen's model. */
interface ScreenContent
