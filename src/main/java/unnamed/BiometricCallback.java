/*
 * Adapts androidx BiometricPrompt callbacks to two Kotlin function callbacks. A success hands the
 * AuthenticationResult to onSuccess unchanged. Every error becomes a BiometricPromptError that is
 * handed to onError.
 */
package unnamed;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.functions.Function1;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final Function1 onError;
    public final Function1 onSuccess;

    public BiometricCallback(Function1 function1, FingerprintManager host, Function1 function12) {
        this.onError = function1;
        this.onSuccess = function12;
    }

    /**
     * Maps BiometricPrompt codes this way: lockout (7) becomes -111 and permanent lockout (9)
     * becomes -112. Any code other than 5, 7, 9, 10 or 13 keeps its own number and message.
     */
    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        // A null errString throws NullPointerException here, before onError can run.
        errString.getClass();
        BiometricPromptError error;
        if (errMsgId != 5) {
            if (errMsgId == 7) {
                BiometricErrorCode type = BiometricErrorCode.BIOMETRIC_UNKNOWN_ERROR;
                String message = errString.toString();
                error = new BiometricPromptError(-111, message);
                this.onError.invoke(error);
                return;
            }
            if (errMsgId != 13) {
                if (errMsgId == 9) {
                    BiometricErrorCode type = BiometricErrorCode.BIOMETRIC_UNKNOWN_ERROR;
                    String message = errString.toString();
                    error = new BiometricPromptError(-112, message);
                    this.onError.invoke(error);
                    return;
                }
                if (errMsgId != 10) {
                    String message = errString.toString();
                    error = new BiometricPromptError(errMsgId, message);
                    this.onError.invoke(error);
                    return;
                }
            }
        }
        // Codes 5, 10 and 13 are reported as a dismissal.
        BiometricErrorCode type = BiometricErrorCode.BIOMETRIC_UNKNOWN_ERROR;
        error = new BiometricPromptError(-108, "BIOMETRIC_DISMISSED");
        this.onError.invoke(error);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        // Passes the prompt's result through as is, so any crypto object it holds reaches the
        // caller.
        this.onSuccess.invoke(authenticationResult);
    }
}
