package com.ixrevan.sns.internal.features.presentation.consent

import com.ixrevan.sns.core.presentation.base.ScreenContent

/** What the consent screen's view asks its model. */
abstract class ConsentEvent : ScreenContent {
    /** The applicant accepts the agreement. */
    object Accept : ConsentEvent()
}
