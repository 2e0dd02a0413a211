package com.ixrevan.sns.internal.core.presentation.android.location

/** No acquisition asked for: the state [LocationAcquisitionController] rests in. */
object IdleState : LocationAction

/** Neither location permission is granted. */
object LocationNoPermission : LocationEvent

/** No location provider is enabled. */
object LocationNoProvider : LocationEvent

/** No location arrived within the wait. */
object AcquisitionTimedOut : LocationEvent
