/*
 * Empty final class with no members; it offers only a type name.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

public final class VerificationUtils {
}
