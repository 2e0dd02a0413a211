/*
 * Stateless singleton subtype of VerificationScreenBase, shared through its INSTANCE field.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

public final class ReviewStep extends VerificationScreenBase {

    public static final ReviewStep INSTANCE = new ReviewStep();
}
