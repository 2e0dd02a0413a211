/*
 * Combines three inputs, the resend countdown, the host's latest attempt and the current input
 * text, into the code screen's ViewState. Titles and subtitles come from dynamic strings, chosen
 * by whether the presenter's identifier type is EMAIL, and the presenter's step id goes into the
 * subtitle's placeholder. The countdown is formatted into a resend line, and the code length is
 * taken from a CodeRequested attempt. invoke fills a fresh instance per call and runs the body at
 * once without suspending.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.utils.DurationFormatter;
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested;
import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class CodeScreenStateBuilder extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {

    /**
     * Null when no countdown is running; it drives both the countdown text and the boolean passed
     * to ViewState.
     */
    public Long resendCountdown;
    public Identifiable hostState;
    public CharSequence input;
    public final CodeVerificationPresenter viewModel;
    public final ScreenDataHolder resources;

    public CodeScreenStateBuilder(CodeVerificationPresenter codeVerificationPresenter, ScreenDataHolder screenDataHolder, Continuation continuation) {
        super(4, continuation);
        this.viewModel = codeVerificationPresenter;
        this.resources = screenDataHolder;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        CodeScreenStateBuilder codeScreenStateBuilder = new CodeScreenStateBuilder(this.viewModel, this.resources, (Continuation) obj4);
        codeScreenStateBuilder.resendCountdown = (Long) obj;
        codeScreenStateBuilder.hostState = (Identifiable) obj2;
        codeScreenStateBuilder.input = (CharSequence) obj3;
        return codeScreenStateBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Long l10 = this.resendCountdown;
        Identifiable identifiable = this.hostState;
        CharSequence charSequence = this.input;
        CodeVerificationPresenter codeVerificationPresenter = this.viewModel;
        ScreenDataHolder screenDataHolder = this.resources;
        boolean z10 = identifiable instanceof CodeRequested;
        // With no dynamic strings loaded, the title, subtitle and resend action all stay null, and
        // the countdown falls back to the bare duration.
        DynamicStrings dynamicStrings = screenDataHolder.getStrings();
        String identifier = codeVerificationPresenter.getStepId();
        // Every type other than EMAIL, PHONE included, takes the phone strings and the {phone}
        // placeholder.
        boolean z11 = codeVerificationPresenter.getIdentifierType() == ValidationIdentifierType.EMAIL;
        String strA;
        if (z11) {
            strA = dynamicStrings == null ? null : dynamicStrings.getString("sns_confirmation_code_email_title");
        } else {
            strA = dynamicStrings == null ? null : dynamicStrings.getString("sns_confirmation_code_phone_title");
        }
        String str = null;
        if (z11) {
            if (dynamicStrings != null) {
                String strA3 = dynamicStrings.getString("sns_confirmation_code_email_subtitle");
                if (strA3 != null) {
                    // For a template "Sent to {email}" and step id X, the subtitle becomes "Sent
                    // to X"; a missing template leaves it null.
                    str = StringsKt.replace(strA3, "{email}", identifier, false);
                }
            }
        } else if (dynamicStrings != null) {
            String strA2 = dynamicStrings.getString("sns_confirmation_code_phone_subtitle");
            if (strA2 != null) {
                str = StringsKt.replace(strA2, "{phone}", identifier, false);
            }
        }
        String duration = null;
        if (l10 != null) {
            // Formatted before the template lookup because the same text also serves as the
            // fallback.
            String str2 = DurationFormatter.formatDuration(l10);
            String template = dynamicStrings == null ? null : dynamicStrings.getString("sns_confirmation_code_resendCountdown");
            if (template != null) {
                duration = StringsKt.replace(template, "{time}", str2, false);
            }
            // Without a resend template, the bare formatted duration is shown instead of a null
            // line.
            if (duration == null) {
                duration = DurationFormatter.formatDuration(l10);
            }
        }
        CodeRequested codeRequested = z10 ? (CodeRequested) identifiable : null;
        // Defaults to 6 when the attempt is not a CodeRequested.
        int codeLength = codeRequested != null ? codeRequested.getCodeLength() : 6;
        String resendAction = null;
        if (dynamicStrings != null) {
            resendAction = dynamicStrings.getString("sns_confirmation_code_action_resend");
        }
        // The flag is true only when no countdown runs and a code was requested: countdown null
        // with a CodeRequested attempt gives true, while countdown 30 or a non-CodeRequested
        // attempt gives false.
        return new ViewState(strA, str, codeLength, duration, resendAction, l10 == null && z10, charSequence);
    }

}
