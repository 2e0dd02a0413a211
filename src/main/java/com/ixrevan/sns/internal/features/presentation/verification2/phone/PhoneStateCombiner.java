/*
 * Combines five inputs into a PhoneViewState: the phone input, the resend timeout, the country
 * data, the host state and the latest phone event. invoke makes a fresh instance for each
 * combination, stores the inputs in its fields and runs invokeSuspend, which never suspends. That
 * step first pushes validation data into the screen's phoneNumberViewModel. It then reads that
 * view model's state to decide whether the locked texts apply. Last, it builds the send button's
 * label and enabled flag and resolves the title, the subtitle and an optional footer.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import android.text.Spanned;

import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel;
import com.ixrevan.sns.internal.features.presentation.utils.DurationFormatter;
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested;
import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PhoneStateCombiner extends SuspendLambda {
    public PhoneInput resendInfo;
    public Long resendTimeout;
    public VerificationStatusModel domainPhone;
    public Identifiable hostState;
    public PhoneEvent event;
    public final DynamicStrings localizer;
    public final ApplicantWithIdDocsStatus strings;
    public final PhoneVerificationViewModel screen;

    /**
     * The six passed to super is the argument count: five values plus the continuation.
     */
    public PhoneStateCombiner(PhoneVerificationViewModel phoneVerificationViewModel, ApplicantWithIdDocsStatus dataStrings, DynamicStrings dynamicStrings, Continuation continuation) {
        super(6, continuation);
        screen = phoneVerificationViewModel;
        strings = dataStrings;
        localizer = dynamicStrings;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        PhoneInput phoneInput = (PhoneInput) obj;
        Long timeout = (Long) obj2;
        VerificationStatusModel verificationStatusModel = (VerificationStatusModel) obj3;
        Identifiable identifiable = (Identifiable) obj4;
        PhoneEvent phoneEvent = (PhoneEvent) obj5;
        Continuation continuation = (Continuation) obj6;
        // Each combination gets its own instance, so it holds its own inputs and this instance
        // keeps none.
        PhoneStateCombiner phoneStateCombiner = new PhoneStateCombiner(screen, strings, localizer, continuation);
        phoneStateCombiner.resendInfo = phoneInput;
        phoneStateCombiner.resendTimeout = timeout;
        phoneStateCombiner.domainPhone = verificationStatusModel;
        phoneStateCombiner.hostState = identifiable;
        phoneStateCombiner.event = phoneEvent;
        return phoneStateCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PhoneInput phoneInput = resendInfo;
        Long l2 = resendTimeout;
        VerificationStatusModel verificationStatusModel = domainPhone;
        Identifiable identifiable = hostState;
        PhoneEvent phoneEvent = event;
        PhoneVerificationViewModel phoneVerificationViewModel = screen;
        ApplicantWithIdDocsStatus applicant = strings;
        DynamicStrings dynamicStrings = localizer;
        CharSequence spannedResolve = null;
        // This runs before the state is read on the next line, so the locked flag reflects any
        // state the update publishes. The event's message is passed only when an event is present.
        phoneVerificationViewModel.phoneNumberViewModel.updateValidation(applicant, verificationStatusModel, phoneEvent != null ? ((PhoneInformationalMessage) phoneEvent).getMessage() : null);
        PhoneInputState phoneInputState = (PhoneInputState) phoneVerificationViewModel.phoneNumberViewModel.getState().getValue();
        boolean zBooleanValue;
        // With no state yet, the input counts as unlocked.
        if (phoneInputState != null) {
            zBooleanValue = phoneInputState.getInputDisabled();
        } else {
            zBooleanValue = false;
        }
        boolean zBooleanValue2 = phoneInput != null ? phoneInput.isValid() : false;
        CodeRequested codeRequested;
        // Only a CodeRequested host state carries the identifier the code was requested for; any
        // other host state gives null.
        if (identifiable instanceof CodeRequested) {
            codeRequested = (CodeRequested) identifiable;
        } else {
            codeRequested = null;
        }
        String identifier;
        if (codeRequested != null) {
            identifier = codeRequested.getIdentifier();
        } else {
            identifier = null;
        }
        boolean z = true;
        // The code was already requested for this phone and the resend countdown is still running
        boolean zBooleanValue3 = identifier != null && identifier.equals(phoneInput != null ? phoneInput.getPhone() : null) && l2 != null && l2 > 0L;
        // The button is enabled when a valid phone has no timeout, or when the countdown for the
        // same phone is running. For example, a valid phone with timeout null is enabled, and
        // timeout 30 for another identifier is disabled. Timeout 0 for the same phone is also
        // disabled, since the countdown check needs a value above zero.
        if ((!zBooleanValue2 || l2 != null) && !zBooleanValue3) {
            z = false;
        }
        // The plain send label is used when there is no timeout or when the same phone's countdown
        // is running; otherwise the label shows the countdown.
        if (l2 == null || zBooleanValue3) {
            str = dynamicStrings.getString("sns_confirmation_contact_action_send");
        } else {
            String strFormatDuration = DurationFormatter.formatDuration(l2);
            String countdown;
            // The formatted duration replaces the {time} placeholder in the countdown text; if no
            // countdown text is found, the bare duration becomes the label.
            if (dynamicStrings != null && (countdown = dynamicStrings.getString("sns_confirmation_code_resendCountdown")) != null) {
                str = kotlin.text.StringsKt.replace(countdown, "{time}", strFormatDuration, false);
            } else {
                str = null;
            }
            if (str == null) {
                str = DurationFormatter.formatDuration(l2);
            }
        }
        PhoneButtonState phoneButtonState = new PhoneButtonState(str, z);
        // A locked input switches the title, subtitle and footer to their phoneLocked keys. Each
        // text found is resolved with the context from extensionsRepository, and a missing key
        // leaves that text null.
        String strResolve2 = dynamicStrings.getString(zBooleanValue ? "sns_confirmation_contact_phoneLocked_title" : "sns_confirmation_contact_phone_title");
        CharSequence spannedResolve2 = strResolve2 != null ? StringResolver.resolve(strResolve2, ((CoreDomainSettings) phoneVerificationViewModel.extensionsRepository).getContext()) : null;
        String strResolve3 = dynamicStrings.getString(zBooleanValue ? "sns_confirmation_contact_phoneLocked_subtitle"
                : "sns_confirmation_contact_phone_subtitle");
        CharSequence spannedResolve3 = strResolve3 != null ? StringResolver.resolve(strResolve3, ((CoreDomainSettings) phoneVerificationViewModel.extensionsRepository).getContext()) : null;
        String str2;
        // An unlocked input has no footer key, so the footer stays null.
        if (zBooleanValue) {
            str2 = "sns_confirmation_contact_phoneLocked_footer";
        } else {
            str2 = null;
        }
        if (str2 != null) {
            String strResolve = dynamicStrings.getString(str2);
            if (strResolve != null) {
                spannedResolve = StringResolver.resolve(strResolve, ((CoreDomainSettings) phoneVerificationViewModel.extensionsRepository).getContext());
            }
        }
        // The arguments go in this order: title, subtitle, footer, then the button state.
        return new PhoneViewState(spannedResolve2, spannedResolve3, spannedResolve, phoneButtonState);
    }
}
