/*
 * A suspend reducer that moves the e-sign view state to an OTP step. It builds an OtpView from the
 * view model's current submission, holding the recipient and a copy of the submission's OTP
 * settings with the count given at construction. It then attaches an analytics event for
 * OtpConfirmationScreen. It never suspends and returns the new state.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import com.ixrevan.sns.internal.core.analytics.Screen;
import com.ixrevan.sns.internal.features.data.model.esign.ESignOptions;
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse;
import com.ixrevan.sns.internal.features.data.model.esign.OtpSettings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.EmptyMap;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class EsignOtpReducer extends SuspendLambda implements Function2 {
    public Object state;
    public final ESignViewModel viewModel;
    /**
     * Takes the third OtpSettings value in the rebuilt settings. The other three values are copied
     * from the submission.
     */
    public final int count;

    public EsignOtpReducer(int i, ESignViewModel esignViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = esignViewModel;
        this.count = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ESignViewModel viewModel = this.viewModel;
        // The count and the view model are carried into each new instance, so invoke keeps them.
        EsignOtpReducer esignOtpReducer = new EsignOtpReducer(this.count, viewModel, continuation);
        esignOtpReducer.state = obj;
        return esignOtpReducer;
    }

    @Override
    public final Object invoke(Object obj, Object continuationObj) {
        return ((EsignOtpReducer) create((SNSESignViewState) obj, (Continuation) continuationObj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        SNSESignViewState sNSESignViewState = (SNSESignViewState) this.state;
        // Read when the reducer runs, not when it was created, so a submission set in between is
        // the one used.
        ESignResponse eSignResponse = this.viewModel.submission;
        String str = eSignResponse != null ? eSignResponse.recipient : null;
        ESignOptions options;
        OtpSettings current;
        OtpSettings otpSettings;
        // Carries the existing OTP settings over with the new count in place
        if (eSignResponse != null && (options = eSignResponse.options) != null && (current = options.otp) != null) {
            int countValue = this.count;
            Integer integer = new Integer(countValue);
            Boolean enabled = current.enabled;
            Integer length = current.length;
            Boolean required = current.required;
            otpSettings = new OtpSettings(enabled, length, integer, required);
        } else {
            // With no submission, no options or no OTP settings, the OtpView gets null settings.
            // For example, a submission whose options lack otp gives null.
            otpSettings = null;
        }
        OtpView otpView = new OtpView(str, otpSettings, null);
        ESignViewModel viewModel = this.viewModel;
        Screen screen = Screen.OtpConfirmationScreen;
        // OtpConfirmationScreen is a constant, so the event always names that screen.
        Screen eventScreen = screen == null ? viewModel.getCurrentScreen() : screen;
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        // The analytics event carries an empty parameter map.
        return SNSESignViewState.copy$default(sNSESignViewState, otpView, false, new AnalyticsEvent(eventScreen, emptyMap), false, 6);
    }
}
