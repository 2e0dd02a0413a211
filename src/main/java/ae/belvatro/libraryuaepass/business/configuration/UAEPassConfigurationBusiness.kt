/*
 * Produces the configuration model for one Environment and hands it to a ResponseCallback.
 * Construction picks an API base URL per environment and creates an HTTP client and a Retrofit
 * requester for the discovery interface. getConfiguration instead builds the model locally from
 * defaultConfiguration, stores it in ConfigurationHandler.configurationModel and then reports it.
 * It must run before anything reads ConfigurationHandler.configurationModel.
 */
package ae.belvatro.libraryuaepass.business.configuration

import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.authentication.model.Desc
import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassConfigurationModel
import ae.belvatro.libraryuaepass.business.BaseBusiness
import ae.belvatro.libraryuaepass.business.BusinessResponse
import ae.belvatro.libraryuaepass.business.ResponseCallback
import unnamed.UaePassUrls

class UAEPassConfigurationBusiness(val env: Environment) :
    BaseBusiness() {
    private val detailInterface: UAEPassConfigurationInterface

    companion object {
        private val TAG = UAEPassConfigurationBusiness::class.java.name
    }

    init {
        val serverType = UaePassUrls.DEFAULT_SERVER_TYPE
        // This when has no else branch, so it compiles only while its branches cover every
        // Environment subtype; a new subtype needs a branch here and in the portal mapping below.
        val authBaseURL: String = when (env) {
            is Environment.DEV -> "https://dev-api.uaepass.ae/"
            is Environment.QA -> "https://qa-api.uaepass.ae/"
            is Environment.STAGING -> "https://stg-api.uaepass.ae/"
            is Environment.PRODUCTION -> "https://api.uaepass.ae/"
        }
        // client is inherited from BaseBusiness and must be assigned before createRequester is
        // called on it in the next statement.
        client = UAEPassConfigurationHttpClient(authBaseURL)
        detailInterface = client.createRequester(
             UAEPassConfigurationInterface::class.java
        )
    }

    /**
     * Builds a new model on each read. No network call is made. In DEV the endpoints are built
     * with N6 paths; every other environment uses UaePassUrls.DEFAULT_SERVER_TYPE.
     */
    private val defaultConfiguration: UAEPassConfigurationModel
        get() {
            val serverType = UaePassUrls.DEFAULT_SERVER_TYPE
            var idsServerType = UaePassUrls.DEFAULT_SERVER_TYPE
            if (env == Environment.DEV) {
                // DEV uses the N6 server endpoints
                idsServerType = ConfigurationHandler.ServerType.N6
            }
            // This base comes from UaePassUrls for the chosen server type, and the endpoint
            // builders below append their paths straight onto it.
            val webPortalBaseURL = UaePassUrls.getServerUrl(env, idsServerType, false)
            // This registration URL passes through getWebPortalEndPoint unchanged and becomes
            // webPortalEndPoint.
            val webPortalEndPointURL: String = when (env) {
                is Environment.DEV -> "https://dev-registration.uaepass.ae/"
                is Environment.QA -> "https://qa-registration.uaepass.ae/"
                is Environment.STAGING -> "https://stg-registration.uaepass.ae/"
                is Environment.PRODUCTION -> "https://registration.uaepass.ae/"
            }

            val configurationHandler = ConfigurationHandler
            val authorizationEndPoint =
                configurationHandler.getAuthorizationEndPoint(webPortalBaseURL, idsServerType)
            val tokenEndPoint = configurationHandler.getTokenEndPoint(webPortalBaseURL, idsServerType)
            val userInfoEndPoint =
                configurationHandler.getUserInfoEndPoint(webPortalBaseURL, idsServerType)
            val webPortalEndPoint = configurationHandler.getWebPortalEndPoint(webPortalEndPointURL)
            // Only the four endpoints, code and desc are set here, and every other field keeps its
            // null default. Readers of this model therefore get null for issuer, jwksUri and the
            // other discovery fields.
            return UAEPassConfigurationModel(
                authorizationEndpoint = authorizationEndPoint,
                code = "10",
                desc = Desc("Default Configuration", "Default Configuration"),
                tokenEndpoint = tokenEndPoint,
                userInfoEndpoint = userInfoEndPoint,
                webPortalEndPoint = webPortalEndPoint
            )
        }

    /**
     * The callback runs synchronously on the caller's thread before this method returns, and each
     * call replaces the shared ConfigurationHandler model with a freshly built one.
     */
    fun getConfiguration(clientId: String, callback: ResponseCallback) {
        val configurationModel: UAEPassConfigurationModel = this.defaultConfiguration
        // Stored before the callback fires, so code reached from onResponse can already read
        // ConfigurationHandler.configurationModel.
        ConfigurationHandler.configurationModel = configurationModel
        callback.onResponse(BusinessResponse(0, configurationModel, true))
    }
}
