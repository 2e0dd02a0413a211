// Stand-in for net.openid.appauth.ClientAuthentication (AppAuth): extra form parameters that prove the client.
package net.openid.appauth;

import java.util.Map;

public interface ClientAuthentication {
    /**
     * AppAuth's getRequestHeaders is absent here.
     */
    Map<String, String> getRequestParameters(String clientId);
}
