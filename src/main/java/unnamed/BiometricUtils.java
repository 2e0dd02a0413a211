/*
 * Static helper returning the authentication type reported by a BiometricPrompt authentication
 * result.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricUtils {
    public static int authenticationTypeOf(BiometricPrompt.AuthenticationResult authResult) {
        return authResult.getAuthenticationType();
    }
}
