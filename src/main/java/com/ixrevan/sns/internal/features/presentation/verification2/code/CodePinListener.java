package com.ixrevan.sns.internal.features.presentation.verification2.code;

import com.ixrevan.sns.core.widget.pincode.SNSPinView;
import com.ixrevan.sns.databinding.OtpInputBinding;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested;
import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable;
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel;

import kotlin.text.StringsKt;

import unnamed.BackgroundDispatcher;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineLauncher;
import unnamed.Dispatchers;
import unnamed.ViewModelCoroutineScope;
import unnamed.ViewModelScopes;

/**
 * When the code input is complete, this checks the code against the current request. The keyboard
 * is hidden in every case.
 */
public final class CodePinListener implements SNSPinView.OnTextCompleteListener {

    public final OtpInputBinding binding;
    public final OtpInputFragment fragment;

    public CodePinListener(OtpInputFragment otpInputFragment, OtpInputBinding otpInputBinding) {
        this.fragment = otpInputFragment;
        this.binding = otpInputBinding;
    }

    @Override // com.ixrevan.sns.core.widget.pincode.SNSPinView.OnTextCompleteListener
    public final boolean onTextComplete(String value) {
        CodeVerificationPresenter codeVerificationPresenter = (CodeVerificationPresenter) this.fragment.viewModelLazy.getValue();
        Identifiable hostState = (Identifiable) ((VerificationHostViewModel) codeVerificationPresenter.host).verificationState.stateFlow.getValue();
        // A request id exists only while the host state is CodeRequested.
        String str = hostState instanceof CodeRequested ? ((CodeRequested) hostState).requestId : null;
        // With no request id, or only a blank one, nothing is checked and no progress is shown.
        if (str != null && !StringsKt.isBlank(str)) {
            // Progress is turned on before launching, so the user sees feedback while the check
            // runs off the main thread.
            codeVerificationPresenter.showProgress(true);
            ViewModelCoroutineScope scope = ViewModelScopes.getViewModelScope(codeVerificationPresenter);
            CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
            // The check runs on the background dispatcher inside the view model scope.
            CoroutineLauncher.launch(scope, BackgroundDispatcher.INSTANCE, null, new CheckCodeSuspendLambda(codeVerificationPresenter, null, codeVerificationPresenter, str, value), 2);
        }
        ConfigurationUtils.hideKeyboard(this.binding.pinView);
        return true;
    }
}
