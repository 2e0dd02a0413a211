package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import com.ixrevan.sns.core.presentation.base.ScreenContent

/** The selector is shown (again). */
internal object ResumedEvent : ScreenContent

/** The applicant picked the bank card. */
internal object BankCardSelectedEvent : ScreenContent

/** The applicant goes on with the picked method. */
internal object ContinueEvent : ScreenContent
