package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class FingerprintManager {

    public final Context context;
    public final Function1 errorMapper;

    public FingerprintManager(Context context) {
        DefaultErrorMapper defaultErrorMapper = DefaultErrorMapper.INSTANCE;
        // A null context fails here, before any field is set.
        context.getClass();
        this.context = context;
        this.errorMapper = defaultErrorMapper;
    }

    /**
     * Falls back to the error code's default message when the exception carries none.
     */
    public static BiometricPromptError toPromptError(ExceptionWrapper exceptionWrapper) {
        BiometricErrorCode errorCode = exceptionWrapper.errorCode;
        String message = exceptionWrapper.getMessage();
        return new BiometricPromptError(errorCode.code, message == null ? errorCode.defaultMessage : message);
    }

    public static NotificationBuilder buildPromptInfo(PromptInfo promptInfo, boolean requireStrong) {
        NotificationBuilder builder = new NotificationBuilder();
        String title = promptInfo.title;
        String negativeButtonText = promptInfo.negativeButtonText;
        builder.setTitle(title);
        builder.setSubtitle(promptInfo.subtitle);
        builder.setDescription(promptInfo.description);
        builder.setConfirmationRequired(promptInfo.confirmationRequired);
        // A strong requirement takes precedence over biometricOnly, and each of the three paths
        // passes a different authenticator mask.
        if (requireStrong) {
            builder.setAllowedAuthenticators(15);
            // A negative button text is set only on the first two paths; the last path leaves it
            // unset.
            builder.setNegativeButtonText(negativeButtonText);
        } else if (promptInfo.biometricOnly) {
            builder.setAllowedAuthenticators(255);
            builder.setNegativeButtonText(negativeButtonText);
        } else {
            builder.setAllowedAuthenticators(33023);
        }
        return builder.build();
    }

    public final void showPrompt(AppContext appContext, NotificationBuilder notificationBuilder, NotificationBuilder2 notificationBuilder2, Function1 primaryCallback, Function1 secondaryCallback) {
        BiometricCallback biometricCallback = new BiometricCallback(secondaryCallback, this, primaryCallback);
        // Callbacks are delivered through the main-thread executor.
        MultiRoleHolder2 multiRoleHolder2 = new MultiRoleHolder2(appContext, UtilityHelpers.mainThreadExecutor(appContext), biometricCallback);
        // A non-null second builder selects crypto-bound authentication; null selects plain
        // authentication.
        if (notificationBuilder2 != null) {
            multiRoleHolder2.authenticateWithCrypto(notificationBuilder, notificationBuilder2);
        } else {
            multiRoleHolder2.authenticate(notificationBuilder);
        }
    }
}
