/*
 * Stateless singleton VerificationStep subtype, used through its single shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

public final class FailedStep extends VerificationStep {

    public static final FailedStep INSTANCE = new FailedStep();
}
