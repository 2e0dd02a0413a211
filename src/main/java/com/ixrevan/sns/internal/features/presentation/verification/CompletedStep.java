/*
 * Stateless singleton VerificationStep subtype; every use shares the single INSTANCE object.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

public final class CompletedStep extends VerificationStep {

    public static final CompletedStep INSTANCE = new CompletedStep();
}
