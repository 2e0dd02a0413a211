package com.ixrevan.sns.internal.features.presentation.verification2.host

import com.ixrevan.sns.core.presentation.base.BaseEvent

/** What the verification host tells its fragment; the fragment answers each with a result code. */
internal sealed interface HostEvent : BaseEvent

/** The step is done: the flow goes on. */
internal object ContinueEvent : HostEvent

/** A code was requested. */
internal object CompletedEvent : HostEvent

/** A code was refused, or its request failed. */
internal object FailedEvent : HostEvent

/** The applicant left the step from its first screen. */
internal object CancelEvent : HostEvent

/** A code is asked for. */
internal object RequestCodeAction : HostAction

/** The code screen starts again. */
internal object ResetAction : HostAction

/** The result screen goes on. */
internal object ContinueState : HostState

/** The host closes with the step finished. */
internal object FinishState : HostState
