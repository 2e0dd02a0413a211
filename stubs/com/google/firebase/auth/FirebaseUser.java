// Stand-in for Firebase Auth's FirebaseUser: a uid and an unsigned, JWT-shaped ID token for it.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            // forceRefresh is ignored and each call makes a new unsigned token, where Firebase
            // returns a server-signed one.
            long now = System.currentTimeMillis() / 1000;
            String header = encode(new JSONObject().put("alg", "none").put("typ", "JWT"));
            String payload = encode(new JSONObject().put("sub", uid).put("user_id", uid).put("iat", now).put("exp", now + 3600));
            return Task.forResult(new GetTokenResult(header + "." + payload + "."));
        } catch (JSONException e) {
            return Task.forException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
