/*
 * Stateless singleton VerificationStep subtype; all callers share its one INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

public final class InitialStep extends VerificationStep {

    public static final InitialStep INSTANCE = new InitialStep();
}
