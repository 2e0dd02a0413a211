/*
 * Shows androidx BiometricPrompt dialogs from a FragmentActivity context and reports each outcome
 * to a callback as a PromptOutcome. authenticate runs a plain prompt. registerBiometricSecret and
 * loadBiometricSecret first set up an AES/GCM cipher with the key from BiometricKeys, let a strong
 * prompt unlock it through a CryptoObject, and then encrypt or decrypt with the unlocked cipher
 * inside showSecretPrompt. Encrypted secrets are kept in the private SharedPreferences file
 * returned by secrets, one Base64 string per loginInfo key, and setup failures reach the callback
 * at once without a prompt.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricPrompt.AuthenticationResult;
import androidx.biometric.BiometricPrompt.CryptoObject;
import androidx.fragment.app.FragmentActivity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FingerprintManager {

    public final Context context;
    public final Function1 errorMapper;

    public FingerprintManager(Context context) {
        DefaultErrorMapper defaultErrorMapper = DefaultErrorMapper.INSTANCE;
        // Fails fast with a NullPointerException on a null context; the context must also be a
        // FragmentActivity, because the prompt methods cast it.
        context.getClass();
        this.context = context;
        this.errorMapper = defaultErrorMapper;
    }

    public static BiometricPromptError toPromptError(ExceptionWrapper exceptionWrapper) {
        BiometricErrorCode errorCode = exceptionWrapper.errorCode;
        String message = exceptionWrapper.getMessage();
        // A null exception message falls back to the error code's default message.
        return new BiometricPromptError(errorCode.code, message == null ? errorCode.defaultMessage : message);
    }

    public static BiometricPrompt.PromptInfo buildPromptInfo(PromptInfo promptInfo, boolean requireStrong) {
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        String title = promptInfo.title;
        String negativeButtonText = promptInfo.negativeButtonText;
        builder.setTitle(title);
        builder.setSubtitle(promptInfo.subtitle);
        builder.setDescription(promptInfo.description);
        builder.setConfirmationRequired(promptInfo.confirmationRequired);
        // requireStrong wins over biometricOnly; only those two branches set the negative button
        // text, and the last branch leaves it unset.
        if (requireStrong) {
            builder.setAllowedAuthenticators(15);
            builder.setNegativeButtonText(negativeButtonText);
        } else if (promptInfo.biometricOnly) {
            builder.setAllowedAuthenticators(255);
            builder.setNegativeButtonText(negativeButtonText);
        } else {
            builder.setAllowedAuthenticators(33023);
        }
        return builder.build();
    }

    public final void showPrompt(FragmentActivity appContext, BiometricPrompt.PromptInfo notificationBuilder, CryptoObject notificationBuilder2, Function1 primaryCallback, Function1 secondaryCallback) {
        // BiometricCallback takes secondaryCallback first and primaryCallback last; callers pass
        // their error handler as secondaryCallback.
        BiometricCallback biometricCallback = new BiometricCallback(secondaryCallback, this, primaryCallback);
        BiometricPrompt multiRoleHolder2 = new BiometricPrompt(appContext, appContext.getMainExecutor(), biometricCallback);
        // With a CryptoObject, the success result carries that cipher back for use; without one,
        // the prompt only authenticates.
        if (notificationBuilder2 != null) {
            multiRoleHolder2.authenticate(notificationBuilder, notificationBuilder2);
        } else {
            multiRoleHolder2.authenticate(notificationBuilder);
        }
    }

    /** Shows the prompt for promptInfo and reports the authentication type, or the prompt's error. */
    public final void authenticate(PromptInfo promptInfo, Function1<? super PromptOutcome<BiometricResult>, Unit> callback) {
        showPrompt((FragmentActivity) context, buildPromptInfo(promptInfo, false), null, result -> {
            callback.invoke(PromptOutcome.success(new BiometricResult(((AuthenticationResult) result).getAuthenticationType())));
            return Unit.INSTANCE;
        }, error -> {
            callback.invoke(PromptOutcome.failure((BiometricPromptError) error));
            return Unit.INSTANCE;
        });
    }

    /**
     * Encrypts secret with the biometric-bound key once the user passes a strong prompt and keeps
     * it, with its IV in front, under loginInfo.
     */
    public final void registerBiometricSecret(String loginInfo, String secret, String promptMessage, Function1<? super PromptOutcome<Result<Unit>>, Unit> callback) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, BiometricKeys.getOrCreateSecretKey(true));
        } catch (Exception e) {
            callback.invoke(PromptOutcome.ofFailure(BiometricKeys.toBiometricException(e)));
            return;
        }
        showSecretPrompt(promptMessage, cipher, callback, unlocked -> {
            byte[] encrypted = unlocked.doFinal(secret.getBytes(StandardCharsets.UTF_8));
            byte[] iv = unlocked.getIV();
            // The stored layout is one byte of IV length, then the IV, then the cipher output, so
            // a 12-byte IV and 21 output bytes make 34 bytes. The IV length must fit in a signed
            // byte, at most 127, to be read back correctly.
            byte[] stored = ByteBuffer.allocate(1 + iv.length + encrypted.length).put((byte) iv.length).put(iv).put(encrypted).array();
            // Replaces any secret already kept under the same loginInfo; apply writes to disk
            // asynchronously, so the callback can run before the file is saved.
            secrets().edit().putString(loginInfo, Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
            return Unit.INSTANCE;
        });
    }

    /** Reads back the secret kept under loginInfo through a strong prompt; null when none is kept. */
    public final void loadBiometricSecret(String loginInfo, String promptMessage, Function1<? super PromptOutcome<Result<String>>, Unit> callback) {
        String kept = secrets().getString(loginInfo, null);
        // A missing entry is reported as a successful null result, and no prompt is shown.
        if (kept == null) {
            callback.invoke(PromptOutcome.ofResult(null));
            return;
        }
        byte[] stored = Base64.decode(kept, Base64.NO_WRAP);
        int ivLength = stored[0];
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
            // Takes the IV from bytes 1 through ivLength and expects a 128-bit GCM tag; the cipher
            // text starts right after, at 1 + ivLength.
            cipher.init(Cipher.DECRYPT_MODE, BiometricKeys.getOrCreateSecretKey(true), new GCMParameterSpec(128, stored, 1, ivLength));
        } catch (Exception e) {
            callback.invoke(PromptOutcome.ofFailure(BiometricKeys.toBiometricException(e)));
            return;
        }
        showSecretPrompt(promptMessage, cipher, callback,
            unlocked -> new String(unlocked.doFinal(stored, 1 + ivLength, stored.length - 1 - ivLength), StandardCharsets.UTF_8));
    }

    private interface CipherStep<T> {
        T run(Cipher unlocked) throws Exception;
    }

    private <T> void showSecretPrompt(String promptMessage, Cipher cipher, Function1 callback, CipherStep<T> step) {
        // An empty message gets a default title, and the prompt is always built with requireStrong
        // set to true.
        PromptInfo promptInfo = new PromptInfo(promptMessage.isEmpty() ? "Biometric Sign On" : promptMessage, null, null, "Cancel", false, true);
        showPrompt((FragmentActivity) context, buildPromptInfo(promptInfo, true), new CryptoObject(cipher), result -> {
            PromptOutcome outcome;
            try {
                // Uses the cipher returned in the authentication result, not the local one, and
                // turns any exception from the step into a failure outcome.
                outcome = PromptOutcome.ofResult(step.run(((AuthenticationResult) result).getCryptoObject().getCipher()));
            } catch (Exception e) {
                outcome = PromptOutcome.ofFailure(BiometricKeys.toBiometricException(e));
            }
            callback.invoke(outcome);
            return Unit.INSTANCE;
        }, error -> {
            callback.invoke(PromptOutcome.failure((BiometricPromptError) error));
            return Unit.INSTANCE;
        });
    }

    private SharedPreferences secrets() {
        // Register and load share this one preferences file, so every loginInfo key lives in a
        // single namespace.
        return context.getSharedPreferences("biometric_secrets", Context.MODE_PRIVATE);
    }

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
}
