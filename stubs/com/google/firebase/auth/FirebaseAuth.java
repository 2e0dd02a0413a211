// Stand-in for Firebase Auth: a custom token (a JWT whose payload names the uid) signs that user in; the signed-in
// user's ID token is a JWT-shaped, unsigned token for that uid.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        String[] parts = token.split("\\.");
        try {
            if (parts.length != 3) {
                throw new JSONException("not a JWT");
            }
            // The payload is read without any signature check; Firebase verifies custom tokens on
            // its servers and rejects unsigned ones.
            String uid = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE))).getString("uid");
            currentUser = new FirebaseUser(uid);
            return Task.forResult(new AuthResult(currentUser));
        } catch (JSONException | IllegalArgumentException e) {
            return Task.forException(new IllegalArgumentException("The custom token format is incorrect.", e));
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
