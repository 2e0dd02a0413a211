// Stand-in for net.openid.appauth.AuthorizationManagementActivity (AppAuth): the activity that a
// sign-in is started for. It opens the browser at the sign-in page; the redirect that the
// receiver hands back (a new intent) ends it with RESULT_OK, the redirect URI as the result's data.
// Closed before any redirect came (back), or resumed without one (the user left the browser), it
// ends with RESULT_CANCELED.
package net.openid.appauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class AuthorizationManagementActivity extends Activity {
    private static final String KEY_AUTH_INTENT = "authIntent";
    private static final String KEY_AUTHORIZATION_STARTED = "authStarted";

    private boolean authorizationStarted;
    private boolean resumed;

    static Intent createStartForResultIntent(Context context, Intent authIntent) {
        return new Intent(context, AuthorizationManagementActivity.class).putExtra(KEY_AUTH_INTENT, authIntent);
    }

    /** Brings the running activity back to the front with the redirect the browser was sent to. */
    static Intent createResponseHandlingIntent(Context context, Uri responseUri) {
        return new Intent(context, AuthorizationManagementActivity.class).setData(responseUri)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authorizationStarted = savedInstanceState != null && savedInstanceState.getBoolean(KEY_AUTHORIZATION_STARTED);
        if (!authorizationStarted) {
            startActivity((Intent) getIntent().getParcelableExtra(KEY_AUTH_INTENT));
            authorizationStarted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumed && !isFinishing()) finish();
        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_AUTHORIZATION_STARTED, authorizationStarted);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The redirect goes back raw as the data, with no state check and no parsing into a
        // response or error as AppAuth's activity does.
        setResult(RESULT_OK, new Intent().setData(intent.getData()));
        finish();
    }
}
