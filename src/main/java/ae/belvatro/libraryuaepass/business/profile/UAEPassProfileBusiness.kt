/*
 * Requests the user profile for a given access token. Construction resolves the base URL and
 * builds a token-carrying HTTP client. It then gets a requester for UAEPassProfileInterface from
 * that client. getProfile sends a GET to the configured user-info endpoint and passes the call and
 * callback to the inherited enqueue.
 */
package ae.belvatro.libraryuaepass.business.profile

import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.configuration.ConfigurationHandler
import ae.belvatro.libraryuaepass.business.BaseBusiness
import ae.belvatro.libraryuaepass.business.ResponseCallback
import unnamed.UaePassUrls

class UAEPassProfileBusiness(private val environment: Environment, accessToken: String) : BaseBusiness() {
    private val detailInterface: UAEPassProfileInterface

    init {

        // The base URL depends on both the environment and the shared
        // UaePassUrls.DEFAULT_SERVER_TYPE, and is resolved once, at construction.
        val baseServiceURL = UaePassUrls.getServerUrl(environment, UaePassUrls.DEFAULT_SERVER_TYPE, false)
        client = UAEPassProfileHttpClient(baseServiceURL, accessToken)
        // The client must be assigned first, because the requester is created from it.
        detailInterface = client.createRequester(UAEPassProfileInterface::class.java) as UAEPassProfileInterface
    }

    fun getProfile(callback: ResponseCallback) {
        // The endpoint is read at call time, so ConfigurationHandler must hold it before each
        // call. The base URL, by contrast, is fixed in init.
        val call = detailInterface.getProfile(ConfigurationHandler.configurationModel.userInfoEndpoint)
        enqueue(call, callback)
    }

    companion object {
        private val TAG = UAEPassProfileBusiness::class.java.name
    }

}
