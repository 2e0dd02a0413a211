/*
 * Builds the authorization, token and user-info URLs for three server layouts by appending a fixed
 * path to a base URL. It also keeps the latest configuration model in a process-wide singleton.
 * Callers choose the layout with ServerType, and the configuration business object stores its
 * result in configurationModel.
 */
package ae.belvatro.libraryuaepass.business.configuration

import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassConfigurationModel

object ConfigurationHandler {
    /**
     * UAEPassConfigurationBusiness.getConfiguration assigns this, and reading it before that first
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var configurationModel: UAEPassConfigurationModel

    enum class ServerType {
        TX, N6, IDS_HUB
    }

    /**
     * No separator is added, so the base URL must end with a slash. For example, a base ending in
     * a slash with N6 yields that base followed by oauth2/authorize.
     */
    fun getAuthorizationEndPoint(baseURL: String, serverType: ServerType): String {
        return when (serverType) {
            ServerType.TX -> {
                baseURL +
                    "trustedx-authserver/oauth/main-as"
            }

            ServerType.N6 -> {
                baseURL + "oauth2/authorize"
            }

            ServerType.IDS_HUB -> {
                baseURL + "idshub/authorize"
            }
        }
    }

    fun getTokenEndPoint(baseURL: String, serverType: ServerType): String {
        return when (serverType) {
            ServerType.TX -> {
                baseURL +
                    "trustedx-authserver/oauth/main-as/token"
            }

            ServerType.N6 -> {
                baseURL + "oauth2/token"
            }

            ServerType.IDS_HUB -> {
                baseURL + "idshub/token"
            }
        }
    }

    fun getUserInfoEndPoint(baseURL: String, serverType: ServerType): String {
        return when (serverType) {
            ServerType.TX -> {
                baseURL +
                    "trustedx-resources/openid/v1/users/me"
            }

            ServerType.N6 -> {
                baseURL + "oauth2/userinfo"
            }

            ServerType.IDS_HUB -> {
                baseURL + "idshub/userinfo"
            }
        }
    }

    /**
     * Returns the base unchanged, because no path is appended for the portal.
     */
    fun getWebPortalEndPoint(webPortalBaseURL: String): String {
        return webPortalBaseURL
    }
}
