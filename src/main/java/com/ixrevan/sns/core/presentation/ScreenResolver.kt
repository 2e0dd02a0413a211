package com.ixrevan.sns.core.presentation

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.analytics.Screen

/** Which analytics screen a fragment of the flow is. */
object ScreenResolver {
    /** The analytics name no camera screen yet: such a screen reports as Other. */
    fun screenOf(fragment: BaseFragmentCompanion): Screen = Screen.Other
}
