// Stand-in for net.openid.appauth.NoClientAuthentication (AppAuth): a public client, identified by its id only.
package net.openid.appauth;

import java.util.Collections;
import java.util.Map;

public final class NoClientAuthentication implements ClientAuthentication {
    public static final NoClientAuthentication INSTANCE = new NoClientAuthentication();

    private NoClientAuthentication() {
    }

    @Override
    public Map<String, String> getRequestParameters(String clientId) {
        return Collections.singletonMap("client_id", clientId);
    }
}
