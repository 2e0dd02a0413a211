/*
 * Handles a completed PIN on the code screen. It reads the latest attempt from the presenter's
 * host. When that attempt is a CodeRequested with a non-blank verification id, it shows progress
 * and launches a code check on the IO dispatcher in the presenter's view-model scope. The keyboard
 * is hidden and true returned in every case.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import androidx.lifecycle.ViewModelKt;

import com.ixrevan.sns.core.widget.pincode.SNSPinView;
import com.ixrevan.sns.databinding.VerifyCodeBinding;
import com.ixrevan.sns.internal.core.common.ViewExtensionsKt;
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested;
import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CodePinListener implements SNSPinView.OnTextCompleteListener {

    public final VerifyCodeBinding binding;
    public final OtpInputFragment fragment;

    public CodePinListener(OtpInputFragment otpInputFragment, VerifyCodeBinding otpInputBinding) {
        this.fragment = otpInputFragment;
        this.binding = otpInputBinding;
    }

    @Override // com.ixrevan.sns.core.widget.pincode.SNSPinView.OnTextCompleteListener
    public final boolean onTextComplete(String value) {
        CodeVerificationPresenter codeVerificationPresenter = this.fragment.getViewModel();
        Identifiable hostState = codeVerificationPresenter.getHost().getNavigationConfig().getLatestAttempt();
        // Any other attempt type yields null, so no check starts and the entered code is dropped.
        String str = hostState instanceof CodeRequested ? ((CodeRequested) hostState).getVerificationId() : null;
        // Blank means empty or whitespace only; such an id starts nothing, and progress is not
        // shown.
        if (str != null && !StringsKt.isBlank(str)) {
            codeVerificationPresenter.showProgress(true);
            // launch returns at once; the check runs in the view-model scope and is cancelled when
            // that view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(codeVerificationPresenter), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (Function2) (scope, continuation) -> CheckCodeSuspendLambdaKt.checkCode(codeVerificationPresenter, str, value, (Continuation) continuation));
        }
        ViewExtensionsKt.hideKeyboard(this.binding.pinView);
        return true;
    }
}
