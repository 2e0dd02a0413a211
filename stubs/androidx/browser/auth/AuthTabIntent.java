// Stand-in for androidx.browser's AuthTabIntent: the Auth Tab's launch intent, its result and the
// contract that starts it for a result.
package androidx.browser.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.activity.result.contract.ActivityResultContract;

public final class AuthTabIntent {

    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;

    public final Intent intent;

    AuthTabIntent(Intent intent) {
        this.intent = intent;
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder applyDefaults() {
            intent.putExtra("androidx.browser.auth.extra.LAUNCH_AUTH_TAB", true);
            return this;
        }

        public AuthTabIntent build() {
            return new AuthTabIntent(intent);
        }
    }

    public static final class AuthResult {
        public final int resultCode;
        public final Uri resultUri;

        AuthResult(int resultCode, Uri resultUri) {
            this.resultCode = resultCode;
            this.resultUri = resultUri;
        }
    }

    public static final class AuthenticateUserResultContract extends ActivityResultContract<Intent, AuthResult> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public AuthResult parseResult(int resultCode, Intent intent) {
            return new AuthResult(resultCode, resultCode == RESULT_OK && intent != null ? intent.getData() : null);
        }
    }
}
