// Stand-in for AndroidX Biometric's BiometricPrompt: the device's prompt, which waits for the user's answer; a pass
// (pass()) delivers success on the given executor with the crypto object that was handed in, a cancel (cancel(), the
// back key) delivers ERROR_USER_CANCELED.
package androidx.biometric;

import androidx.fragment.app.FragmentActivity;
import java.util.concurrent.Executor;
import javax.crypto.Cipher;

public class BiometricPrompt {
    public static final int AUTHENTICATION_RESULT_TYPE_BIOMETRIC = 2;
    public static final int ERROR_USER_CANCELED = 10;

    /** The prompt showing, waiting for the user; null when none shows. */
    private static BiometricPrompt showing;
    private CryptoObject crypto;

    private final Executor executor;
    private final AuthenticationCallback callback;

    /**
     * The activity is unused; AndroidX hosts the prompt in its fragment manager.
     */
    public BiometricPrompt(FragmentActivity activity, Executor executor, AuthenticationCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(PromptInfo info) {
        authenticate(info, null);
    }

    /**
     * A null crypto is accepted; AndroidX's two-argument authenticate throws
     * IllegalArgumentException for it.
     */
    public void authenticate(PromptInfo info, CryptoObject crypto) {
        this.crypto = crypto;
        showing = this;
    }

    public static boolean shows() {
        return showing != null;
    }

    /** The user's finger passes the prompt showing. */
    public static void pass() {
        if (showing == null) throw new IllegalStateException("no biometric prompt shows");
        BiometricPrompt prompt = showing;
        showing = null;
        prompt.executor.execute(() -> prompt.callback.onAuthenticationSucceeded(new AuthenticationResult(prompt.crypto, AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
    }

    /** The user cancels the prompt showing. */
    public static void cancel() {
        BiometricPrompt prompt = showing;
        showing = null;
        prompt.executor.execute(() -> prompt.callback.onAuthenticationError(ERROR_USER_CANCELED, "Authentication canceled by user."));
    }

    public static class CryptoObject {
        private final Cipher cipher;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }

        public Cipher getCipher() {
            return cipher;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject crypto;
        private final int type;

        public AuthenticationResult(CryptoObject crypto, int type) {
            this.crypto = crypto;
            this.type = type;
        }

        public CryptoObject getCryptoObject() {
            return crypto;
        }

        public int getAuthenticationType() {
            return type;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }
    }

    public static class PromptInfo {
        public final CharSequence title;

        PromptInfo(CharSequence title) {
            this.title = title;
        }

        public static class Builder {
            private CharSequence title;

            public Builder setTitle(CharSequence title) {
                this.title = title;
                return this;
            }

            public Builder setSubtitle(CharSequence subtitle) {
                return this;
            }

            public Builder setDescription(CharSequence description) {
                return this;
            }

            public Builder setConfirmationRequired(boolean required) {
                return this;
            }

            public Builder setAllowedAuthenticators(int authenticators) {
                return this;
            }

            public Builder setNegativeButtonText(CharSequence text) {
                return this;
            }

            /**
             * Only the title is checked, and the other setters keep nothing. AndroidX's build also
             * throws IllegalArgumentException when the negative button text is missing and device
             * credential isn't allowed.
             */
            public PromptInfo build() {
                if (title == null || title.length() == 0) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                }
                return new PromptInfo(title);
            }
        }
    }
}
