package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.ScreenContent

/** The applicant goes on with the picked documents: they are uploaded. */
object ContinueIntent : ScreenContent
