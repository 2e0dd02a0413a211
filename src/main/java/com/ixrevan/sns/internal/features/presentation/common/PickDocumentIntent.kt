package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.ScreenContent

/** A document is to be picked; the source picker shows by the view [viewId]. */
data class PickDocumentIntent(val viewId: Int) : ScreenContent
