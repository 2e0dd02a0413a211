// Stand-in for net.openid.appauth.RedirectUriReceiverActivity (AppAuth): the activity that the
// manifest gives the app's sign-in redirect scheme. It hands the browser's redirect to the
// management activity that started the sign-in, and closes.
package net.openid.appauth;

import android.app.Activity;
import android.os.Bundle;

public class RedirectUriReceiverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(AuthorizationManagementActivity.createResponseHandlingIntent(this, getIntent().getData()));
        finish();
    }
}
