package ae.belvatro.libraryuaepass.business.profile

import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.configuration.ConfigurationHandler
import unnamed.AbstractBusiness
import unnamed.ServiceUrlResolver
import unnamed.f77

class UAEPassProfileBusiness(private val environment: Environment, accessToken: String) : AbstractBusiness() {
    private val detailInterface: UAEPassProfileInterface

    init {

        // The base URL depends on both the environment and the shared
        // ServiceUrlResolver.serverType, and is resolved once, at construction.
        val baseServiceURL = ServiceUrlResolver.getBaseUrl(environment, ServiceUrlResolver.serverType, false)
        client = UAEPassProfileHttpClient(baseServiceURL, accessToken)
        // The requester is built from this instance's client, so every profile call carries this
        // access token.
        detailInterface = client.createRequester(UAEPassProfileInterface::class.java) as UAEPassProfileInterface
    }

    fun getProfile(callback: f77) {
        // The endpoint is read from ConfigurationHandler on each call, so configuration must be
        // loaded before getProfile runs.
        val call = detailInterface.getProfile(ConfigurationHandler.getConfigurationModel().getUserInfoEndpoint())
        enqueue(call, callback)
    }

    companion object {
        private val TAG = UAEPassProfileBusiness::class.java.name
    }

}
