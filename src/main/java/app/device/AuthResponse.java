/*
 * Holds the fields of a strong-auth exchange as package-private strings that callers fill
 * directly, and turns the ones that are set into a flat parameter map. getParameters is the only
 * logic: it keys each non-null field by its wire name with a strong_auth_ prefix.
 */
package app.device;

import java.util.HashMap;
import java.util.Map;

// A strong-auth answer: the signed request a device sends, or the details a server returned.
class AuthResponse {
    String signature;
    String nonce;
    String keyCreatedAt;
    String algorithm;
    String publicKey;
    String resetFlag;
    String error;
    String name;
    String token;
    String status;
    String message;
    String code;
    String detail;

    // The fields that are set, under the strong-auth key of their name.
    Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        // Pairs each wire name with its field. The snake_case names differ from the camelCase
        // fields, so keyCreatedAt goes out as strong_auth_key_created_at.
        String[][] fields = {{"signature", signature}, {"nonce", nonce}, {"key_created_at", keyCreatedAt},
                {"algorithm", algorithm}, {"public_key", publicKey}, {"reset_flag", resetFlag}, {"error", error},
                {"name", name}, {"token", token}, {"status", status}, {"message", message},
                {"code", code}, {"detail", detail}};
        for (String[] f : fields) {
            // Null fields are left out rather than sent empty; with only nonce set, the map holds
            // the single key strong_auth_nonce.
            if (f[1] != null) {
                params.put("strong_auth_" + f[0], f[1]);
            }
        }
        return params;
    }
}
