/*
 * Packs many zero-argument callbacks into one class. Each instance carries a kind code and a
 * target object, and invoke routes to the matching static provideValue method, passing the target.
 * The kind picks both the method and the cast, so the two must be chosen as a pair, and a target
 * of the wrong class makes the cast throw ClassCastException at invoke time. Values 0 to 14 each
 * name one type, and anything else falls to the default branch.
 */
package com.ixrevan.sns.internal.features.presentation.support;

import com.ixrevan.sns.internal.features.presentation.verification.VerificationPresenter;
import com.ixrevan.sns.internal.features.presentation.verification2.code.OtpInputFragment;
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationStepHostFragment;
import com.ixrevan.sns.internal.features.presentation.videoident.chat.VideoChatFragment;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.LanguageSelectionFragment;

import kotlin.jvm.functions.Function0;

public final class SwitchInvoker implements Function0 {
    /**
     * Selector read by invoke; it is fixed at construction, so an instance always routes to the
     * same method.
     */
    public final byte kind;
    /**
     * Object handed to the chosen provideValue. It is held as Object and cast only at call time,
     * so a mismatch shows up on invoke, not on construction.
     */
    public final Object target;

    public SwitchInvoker(Object arg, byte kind) {
        this.kind = kind;
        this.target = arg;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object target = this.target;
        // Example: kind 2 with an OtpInputFragment target returns
        // OtpInputFragment.provideValue(target), while kind 2 with any other target type throws at
        // the cast.
        switch(kind) {
            case 0: {
                return ViewModelCreationExtrasGetter.provideValue((ViewModelCreationExtrasGetter)target);
            }
            case 1: {
                return VerificationPresenter.provideValue((VerificationPresenter)target);
            }
            case 2: {
                return OtpInputFragment.provideValue((OtpInputFragment)target);
            }
            case 3: {
                return com.ixrevan.sns.internal.features.presentation.verification2.email.EmailVerificationFragment.provideValue((com.ixrevan.sns.internal.features.presentation.verification2.email.EmailVerificationFragment)target);
            }
            case 4: {
                return VerificationStepHostFragment.provideValue((VerificationStepHostFragment)target);
            }
            case 5: {
                return com.ixrevan.sns.internal.features.presentation.verification2.status.VerificationStatusFragment.provideValue((com.ixrevan.sns.internal.features.presentation.verification2.status.VerificationStatusFragment)target);
            }
            case 6: {
                return VideoChatFragment.provideValue((VideoChatFragment)target);
            }
            case 7: {
                return LanguageSelectionFragment.provideValue((LanguageSelectionFragment)target);
            }
            case 8: {
                return com.ixrevan.sns.internal.fingerprint.FingerprintCollectorCore.provideValue((com.ixrevan.sns.internal.fingerprint.FingerprintCollectorCore)target);
            }
            case 9: {
                return com.ixrevan.sns.internal.fingerprint.infoproviders.CpuInfoProvider.provideValue((com.ixrevan.sns.internal.fingerprint.infoproviders.CpuInfoProvider)target);
            }
            case 10: {
                return com.ixrevan.sns.internal.fingerprint.infoproviders.DeviceInfoProvider.provideValue((com.ixrevan.sns.internal.fingerprint.infoproviders.DeviceInfoProvider)target);
            }
            case 11: {
                return com.ixrevan.sns.internal.fingerprint.infoproviders.DisplayInfoProvider.provideValue((com.ixrevan.sns.internal.fingerprint.infoproviders.DisplayInfoProvider)target);
            }
            case 12: {
                return com.ixrevan.sns.internal.fingerprint.infoproviders.MemoryInfoProvider.provideValue((com.ixrevan.sns.internal.fingerprint.infoproviders.MemoryInfoProvider)target);
            }
            case 13: {
                return com.ixrevan.sns.internal.fingerprint.infoproviders.NetworkInfoProvider.provideValue((com.ixrevan.sns.internal.fingerprint.infoproviders.NetworkInfoProvider)target);
            }
            case 14: {
                return com.ixrevan.sns.internal.fingerprint.infoproviders.SensorInfoProvider.provideValue((com.ixrevan.sns.internal.fingerprint.infoproviders.SensorInfoProvider)target);
            }
            // Catches every kind not listed above, such as 15 or a negative byte, and treats the
            // target as a DocumentDetector. A new kind added without its own case lands here and
            // fails the cast unless its target is that type.
            default: {
                return com.ixrevan.sns.internal.ml.docdetector.DocumentDetector.provideValue((com.ixrevan.sns.internal.ml.docdetector.DocumentDetector)target);
            }
        }
    }
}
