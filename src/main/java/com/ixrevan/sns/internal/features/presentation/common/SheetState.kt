package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.ScreenContent

/** The warning sheet was dismissed: the view model clears the warning it shows. */
class SheetState : ScreenContent
