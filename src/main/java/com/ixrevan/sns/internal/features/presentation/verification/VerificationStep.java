package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

/**
 * This is the base type for the step events that the verification view model emits.
 */
public abstract class VerificationStep implements BaseEvent {
}
