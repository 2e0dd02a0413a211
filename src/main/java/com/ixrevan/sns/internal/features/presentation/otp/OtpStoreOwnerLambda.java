/*
 * Wraps OtpOwnerLambda and returns its result cast to ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

public final class OtpStoreOwnerLambda extends Lambda implements Function0 {
    public final OtpOwnerLambda $ownerLambda;

    public OtpStoreOwnerLambda(OtpOwnerLambda otpOwnerLambda) {
        super(0);
        this.$ownerLambda = otpOwnerLambda;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the owner lambda returns something that is not a
        // store owner.
        return (ViewModelStoreOwner) this.$ownerLambda.invoke();
    }
}
