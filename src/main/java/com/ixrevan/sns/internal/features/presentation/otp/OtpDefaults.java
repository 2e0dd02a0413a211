/*
 * Stateless singleton with no members beyond its shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

public final class OtpDefaults {
    public static final OtpDefaults INSTANCE = new OtpDefaults();
}
